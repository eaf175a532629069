/*
 * Draws the frame Im2[NumAnim] stretched to W*Zoom by H*Zoom. BgColor is read only when the panel
 * is built, which is why each Init makes a new panel.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class Panel extends JPanel {
  private FAnimation Anim=null;  
  public Panel(FAnimation maFenetre) {
    Anim=maFenetre;
    setLayout(null);
    setBackground(new Color(Anim.BgColor));
    setIgnoreRepaint(true);
    }
  public void paint(Graphics g) {
    super.paintComponent(g); //On dessine le fond du panel
    // Reads the owner's fields directly each time it paints, while the rendering thread keeps
    // changing NumAnim.
    g.drawImage(Anim.Im2[Anim.NumAnim],0,0,Anim.W*Anim.Zoom,Anim.H*Anim.Zoom,this);
    }
  }
