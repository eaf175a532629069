/*
 * Preview window. Init stores the parameters, crops NbFrame images placed side by side from (X,Y)
 * of the sheet, and swaps in a new Panel. The constructor starts a RenderingThread that moves
 * NumAnim forward and repaints p every Vitesse ms. Until Init has set p and Im2, that thread's
 * loop hits exceptions and retries every 10 ms.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

import javax.swing.JFrame;

class FAnimation extends JFrame {
  /**
   * Indexed by NumAnim, so NumAnim must stay below NbFrame.
   */
  public Image Im2[]; // Des images toutes petites ( 1 petit morceau de frame chacune)
  Image Im; // Tous le skin
  int X;
  int Y;
  int W;
  int H;
  int Zoom;
  int Vitesse; //ms
  int NumAnim;
  int NbFrame;
  int BgColor;
  Panel p;
  /**
   * When true, the frames bounce back and forth (0,1,2,1,0) using Sens as the direction; otherwise
   * they loop back to 0.
   */
  Boolean Marche;
  Boolean Sens;
  
  public void Init(int X_,int Y_,int W_,int H_,int NbFrame_, String Chipset, Boolean Marche_, int Zoom_, int Vitesse_, int BgColor_) {
    X=X_;
    Y=Y_;
    W=W_;
    H=H_;
    Zoom=Zoom_;
    Vitesse=Vitesse_;
    BgColor=BgColor_;
    // The lowest allowed value is 10 ms, so the thread's sleep never gets shorter than that.
    if(Vitesse<10) Vitesse=10;
    NbFrame=NbFrame_;
    NumAnim=0;
    Marche=Marche_;
    Sens=false;
    // With W 24, H 32 and zoom 2, the window is 50 by 96 pixels.
    setSize((W+1)*Zoom,(H+1)*Zoom+30);

    setIgnoreRepaint(true);
    Toolkit toolkit=Toolkit.getDefaultToolkit();
    Im=toolkit.getImage(Chipset);
    
    // Découpage du skin en une image par frame
    ImageProducer improd;
    improd=Im.getSource();
    Im2=new Image[NbFrame];
    for(int i=0;i<NbFrame;i++) {
      ImageFilter cif;
      // Frame i starts W*i to the right of X, so X 72 and W 24 crop at 72, 96 and 120.
      cif=new CropImageFilter(X+(W*i),Y,W,H);
      Im2[i]=createImage(new FilteredImageSource(improd,cif));
      
      }
    p=new Panel(this);
    Container leContenant=getContentPane();
    leContenant.removeAll(); // le panel d'un Init précédent ne doit pas rester par-dessus
    leContenant.add(p);
    }

  public FAnimation() {
    // Started before any Init, so the thread relies on its exception handling until the fields are
    // set.
    RenderingThread renderingThread=new RenderingThread(); //Création du thread
    renderingThread.init(this);

    Toolkit k = Toolkit.getDefaultToolkit();

    Dimension tailleEcran = k.getScreenSize();
    int largeurEcran = tailleEcran.width;
    int hauteurEcran = tailleEcran.height;
    setTitle("Test skin");
    setLocation((largeurEcran*3)/8, (hauteurEcran*3)/8);
    renderingThread.start();
	}
}
