/*
 * Advanced-tab animation settings: two exclusive radio buttons, with walk selected at start, and a
 * frame-count field that Contenu parses on each test. When R8 is selected, FAnimation plays the
 * frames back and forth. The "Nb frame" label is drawn next to the field at fixed coordinates.
 */
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class TypeAnim extends JPanel {
  public JTextField Ed_Frame;
  JRadioButton R8; // Marche
  JRadioButton R9; // Attaque / Magie
  
  public TypeAnim(FenetreSimple maFenetre) {
    setLayout(null);
    setBorder(BorderFactory.createEtchedBorder());
    R8=new JRadioButton("Marche");
    R8.setBounds(new Rectangle(2,16,80,17));
    R8.setSelected(true);
    add(R8);
    R9=new JRadioButton("Attaque /Magie");
    R9.setBounds(new Rectangle(2,32,109,17));
    add(R9);
    ButtonGroup group = new ButtonGroup();
    group.add(R8);
    group.add(R9);

    Ed_Frame=new JTextField("3");
    Ed_Frame.setBounds(new Rectangle(66,58,42,21));
    add(Ed_Frame);
    }
    
  public void paintComponent(Graphics g) {
    super.paintComponent(g); //On dessine le fond du panel

    g.drawString("Nb frame :", 8, 71);
    }
  }
