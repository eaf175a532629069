/*
 * A direction pad of four radio buttons in a ButtonGroup, so only one is selected, with "v"
 * selected at start. There is also an "Activé" checkbox, on by default, that the content tabs
 * check before applying a row offset. The callers read the public fields directly and attach their
 * own listeners.
 */
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class Regarder extends JPanel {
  public JRadioButton R4; // <
  public JRadioButton R5; // >
  public JRadioButton R6; // ^
  public JRadioButton R7; // v
  JCheckBox CB_Active;
  public Regarder(FenetreSimple maFenetre) {
    setLayout(null);
    setBorder(BorderFactory.createEtchedBorder());

    R4=new JRadioButton("<");
    R4.setBounds(new Rectangle(16,32,33,17));
    add(R4);
    R5=new JRadioButton(">");
    R5.setBounds(new Rectangle(48,32,33,17));
    add(R5);
    R6=new JRadioButton("^");
    R6.setBounds(new Rectangle(32,16,33,17));
    add(R6);
    R7=new JRadioButton("v");
    R7.setBounds(new Rectangle(32,48,33,17));
    R7.setSelected(true);
    add(R7);
    ButtonGroup group = new ButtonGroup();
    group.add(R4);
    group.add(R5);
    group.add(R6);
    group.add(R7);
    CB_Active=new JCheckBox("Activé");
    CB_Active.setBounds(new Rectangle(10,69,70,17));
    CB_Active.setSelected(true);
    add(CB_Active);
     }
  }
