/*
 * Main window, fixed at 351 by 320 and centred around 3/8 of the screen. It holds two tabs, a
 * Simple ContenuSimple and an Avancée Contenu. Each tab receives this frame as the parent for its
 * dialogs and keeps its own FAnimation.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

class FenetreSimple extends JFrame {
  public FenetreSimple() {
    Toolkit k = Toolkit.getDefaultToolkit();

    Dimension tailleEcran = k.getScreenSize();
    int largeurEcran = tailleEcran.width;
    int hauteurEcran = tailleEcran.height;

    setTitle("Slayers Online -- Test Skin");
    setSize(351,320);
    setLocation((largeurEcran*3)/8, (hauteurEcran*3)/8);
    setResizable(false);
    JTabbedPane tabbedPane = new JTabbedPane();
    Contenu monContenu = new Contenu(this); //On associe le JPanel a la fenêtre
    ContenuSimple monContenuS = new ContenuSimple(this);
    tabbedPane.addTab( "Simple", monContenuS );
    tabbedPane.addTab( "Avancée", monContenu);
    Container leContenant=getContentPane();
    leContenant.add(tabbedPane);
    }
  }
