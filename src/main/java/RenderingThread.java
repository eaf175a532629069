class RenderingThread extends  Thread {
  private FAnimation Anim;

  public void init(FAnimation Anim_) {
    Anim=Anim_;
    }

  public void run() {
    while(true) {
      try {
        // Walk bounces, and each end frame shows twice when the direction flips. With 3 frames the
        // sequence is 0,1,2,2,1,0,0,1...
        if(Anim.Marche) {
          // Aller-retour sur les frames
          if(!Anim.Sens) {
            if(Anim.NumAnim>=Anim.NbFrame-1) Anim.Sens=true;
            else Anim.NumAnim++;
            }
          else {
            if(Anim.NumAnim==0) Anim.Sens=false;
            else Anim.NumAnim--;
            }
          }
        else {
          // Other types loop 0..NbFrame-1 and wrap back to 0.
          Anim.NumAnim++;
          if(Anim.NumAnim>=Anim.NbFrame) Anim.NumAnim=0;
          }

        Anim.p.repaint(); //redessine le panel
        // Vitesse is at least 10 because of Init.
        sleep(Anim.Vitesse);
        }
      catch(InterruptedException e) { return; } // thread interrompu : fin de l'animation
      catch(Exception e) { // ignoré tant que l'animation n'est pas initialisée, sans boucler à vide
        try { sleep(10); } catch(InterruptedException i) { return; }
        }
      }
    }
  }
