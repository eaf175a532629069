/*
 * Three exclusive radio buttons for walk, attack and magic, with walk selected at start.
 * ContenuSimple reads them to pick the sheet column where the animation starts (0, 3 or 6 cells).
 * Selecting R8 also turns on back-and-forth playback.
 */
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class TypeAnimSimple extends JPanel {
  public JRadioButton R8; // Marche
  public JRadioButton R9; // Attaque
  public JRadioButton R10; // Magie
  
  public TypeAnimSimple(FenetreSimple maFenetre) {
    setLayout(null);
    setBorder(BorderFactory.createEtchedBorder());
    R8=new JRadioButton("Marche");
    R8.setBounds(new Rectangle(2,16,80,17));
    R8.setSelected(true);
    add(R8);
    R9=new JRadioButton("Attaque");
    R9.setBounds(new Rectangle(2,32,80,17));
    add(R9);
    R10=new JRadioButton("Magie");
    R10.setBounds(new Rectangle(2,48,80,17));
    add(R10);
    ButtonGroup group = new ButtonGroup();
    group.add(R8);
    group.add(R9);
    group.add(R10);

    }
  }
