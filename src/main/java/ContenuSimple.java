/*
 * Builds the "Simple" tab. Cell size is not typed here; it comes from the chosen sheet image, read
 * as a grid of 9 columns by 4 rows. The chooser sets Width, Height and the path together. The test
 * listener turns the direction into a row offset and the animation type into a column offset, then
 * calls FAnimation.Init with 3 frames. paintComponent shows the derived sizes, so a repaint
 * follows each image choice.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ContenuSimple extends JPanel {
  private FenetreSimple maFenetre=null;
  JTextField Ed_Chipset;
  JTextField Ed_Width;
  JTextField Ed_Height;
  JTextField Ed_X;
  JTextField Ed_Y;
  JTextField Ed_Zoom;
  JTextField Ed_Vitesse;
  JTextField Ed_BgColor;
  JButton Bt_Test;
  /**
   * Both are 0 until an image loads, so testing before choosing one passes zero cell sizes to
   * Init.
   */
  Integer Width;
  Integer Height;
  FAnimation fenetre=null;
  Regarder r;
  TypeAnimSimple t;

  public ContenuSimple(FenetreSimple maFenetre) {
    this.maFenetre=maFenetre;
    /* Composants et placements */
    setLayout(null);
    Width=0;
    Height=0;
    Ed_Chipset=new JTextField( );
    Ed_Chipset.setBounds(new Rectangle(56,8,225,21));
    // Disabled so that only the chooser can set the path, which keeps Width and Height matched to
    // the image shown.
    Ed_Chipset.setEnabled(false);
    add(Ed_Chipset);

    Ed_Zoom=new JTextField("2");
    Ed_Zoom.setBounds(new Rectangle(88,88,49,21));
    add(Ed_Zoom);

    Ed_Vitesse=new JTextField("200");
    Ed_Vitesse.setBounds(new Rectangle(268,88,49,21));
    add(Ed_Vitesse);

    Ed_BgColor=new JTextField("FFFFFF");
    Ed_BgColor.setBounds(new Rectangle(88,112,49,21));
    add(Ed_BgColor);

    r=new Regarder(maFenetre);
    r.setBounds(new Rectangle(190,136,89,89));
    r.R4.addActionListener(new Bt_TestSkinClick(null));
    r.R5.addActionListener(new Bt_TestSkinClick(null));
    r.R6.addActionListener(new Bt_TestSkinClick(null));
    r.R7.addActionListener(new Bt_TestSkinClick(null));
    add(r);

    t=new TypeAnimSimple(maFenetre);
    t.setBounds(new Rectangle(70,136,85,89));
    add(t);
    // The type buttons, like the direction buttons, only refresh a window that is already visible.
    t.R8.addActionListener(new Bt_TestSkinClick(null));
    t.R9.addActionListener(new Bt_TestSkinClick(null));
    t.R10.addActionListener(new Bt_TestSkinClick(null));

    Bt_Test =new JButton("Voir l'animation");
    Bt_Test.setBounds(new Rectangle(112,232,125,25));
    add(Bt_Test);
    Bt_Test.addActionListener(new Bt_TestSkinClick(Bt_Test));

    JButton Bt_ChooseSkin =new JButton("...");
    Bt_ChooseSkin.setBounds(new Rectangle(280,8,25,22));
    Bt_ChooseSkin.addActionListener(new Bt_ChooseSkinClick());
    add(Bt_ChooseSkin);

    JButton Bt_ChooseBg =new JButton("...");
    Bt_ChooseBg.setBounds(new Rectangle(136,112,25,22));
    Bt_ChooseBg.addActionListener(new Bt_ChooseBgClick());
    add(Bt_ChooseBg);

 
    }

  class Bt_ChooseBgClick implements  ActionListener {
    public void actionPerformed(ActionEvent event) {
        int thec=Integer.parseInt(Ed_BgColor.getText(),16);
        Color couleur=JColorChooser.showDialog(maFenetre,"Couleur d'arrière fond", new Color(thec));
        if (couleur!=null) {
            thec=couleur.getBlue();
            thec+=couleur.getGreen()*256;
            thec+=couleur.getRed()*65536;
            Ed_BgColor.setText(Integer.toString(thec,16).toUpperCase());
            }
        }
    }
    
  class Bt_TestSkinClick implements ActionListener {
    private Object S;
    public void actionPerformed(ActionEvent event) {
      if(fenetre==null) fenetre=new FAnimation();
      if(!fenetre.isVisible() && S!=Bt_Test) return;
      int X,Y;
      X=0;
      Y=0;
      if(r.CB_Active.isSelected()) {
        // Same row mapping as the advanced tab, but using the derived Height: "<" gives 3 rows,
        // ">" 1, "v" 2 and "^" 0.
        if(r.R4.isSelected()) Y=Y+(Height*3);
        if(r.R5.isSelected()) Y=Y+(Height);
        if(r.R7.isSelected()) Y=Y+(Height*2);
        }
      if(t.R8.isSelected()) X=0;  // Cette 1ère ligne ne veut rien dire c'est juste pour le principe
      // Each animation uses 3 columns: Attaque starts at column 3 and Magie at column 6. With
      // Width 24, that is X = 72 and X = 144.
      if(t.R9.isSelected()) X=Width*3;
      if(t.R10.isSelected()) X=Width*6;
      

      // Frame count is fixed at 3, matching 9 columns split into three animations. Only Marche
      // selected plays the frames back and forth.
      fenetre.Init(
        X,
        Y,
        Width,
        Height,
        3,
        Ed_Chipset.getText(),
        t.R8.isSelected(),
        Integer.parseInt(Ed_Zoom.getText()),
        Integer.parseInt(Ed_Vitesse.getText()),
        Integer.parseInt(Ed_BgColor.getText(),16)
        );
      fenetre.setVisible(true);
      }
    public Bt_TestSkinClick(Object Sender) {
      S=Sender;
      }
    }

  class Bt_ChooseSkinClick implements  ActionListener {
    public void actionPerformed(ActionEvent event) {
        JFileChooser choix=new JFileChooser();
        //Chagegement du résépertoire Courant
        if(Ed_Chipset.getText().isEmpty()) choix.setCurrentDirectory(new File(".")); 
        else choix.setCurrentDirectory(new File(Ed_Chipset.getText()));
        //recupération de la selection de l'utilisateur
        int retour = choix.showOpenDialog(maFenetre);
        //Si l'utilisateur a valider
        if (retour == JFileChooser.APPROVE_OPTION) {
        	BufferedImage Im;
			try {
				// ImageIO.read returns null when no reader accepts the file. Throwing sends this
				// into the same catch, which only prints the trace and leaves the path and sizes
				// as they were.
				Im = ImageIO.read(choix.getSelectedFile());
				if(Im==null) throw new IOException("Format d'image non reconnu : "+choix.getSelectedFile());
	            // Le skin fait 9 cases de large et 4 de haut
	            Width=Im.getWidth(null)/9;
	            Height=Im.getHeight(null)/4;
	        	Ed_Chipset.setText(choix.getSelectedFile().getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
            // Redraws the size labels in paintComponent with the new Width and Height.
            repaint();
        }
      }
    }

  public void paintComponent(Graphics g) {
    super.paintComponent(g); //On dessine le fond du panel

    g.drawString("Chipset : ", 6, 22);

    g.drawString("Largeur d'une case : "+Width, 4, 54);
    g.drawString("Hauteur d'une case : "+Height, 4, 78);
    g.drawString("Zoom :", 4, 102);
    g.drawString("Vitesse anim(ms) :", 154, 102);
    g.drawString("Fond :", 4, 126);
    }
  }
