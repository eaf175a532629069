/*
 * Drives the skin-testing program end to end through its Swing interface. Class setup draws a 9 by
 * 4 grid of W by H coloured cells into a temporary PNG, runs main, and keeps the window and its
 * two tab contents in static fields shared by every test. Tests set fields and radio buttons on
 * the event dispatch thread and answer modal file and colour dialogs from a helper thread. They
 * then check the animation window by sampling the centre pixel of each frame against the colour of
 * the cell expected at that column and row. Because state carries over between tests, tests
 * re-select the skin or set the fields they depend on.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Ce que fait le programme, à travers ses classes telles que main les assemble.
public class TestSkinTest {
  /**
   * As a class rule the folder exists before demarrer runs and is removed after the last test; it
   * holds skin.png and vide.png.
   */
  @ClassRule public static TemporaryFolder dossier = new TemporaryFolder();
  /**
   * Cell size in pixels; with 9 columns and 4 rows the skin image is 216 by 128.
   */
  static final int W = 24, H = 32;
  static File skin;
  static FenetreSimple fenetre;
  static ContenuSimple simple;
  static Contenu avance;

  // Couleur de la case (colonne c, ligne r) du skin de test
  static int couleurCase(int c, int r) {
    // Red is c*25+10 (10 to 210), green is r*60+10 (10 to 190), blue is fixed at 0x80, so no
    // channel reaches 256 and every cell has its own colour; for example cell (6, 1) gives 160,
    // 70, 128, which is 0xA04680.
    return ((c * 25 + 10) << 16) | ((r * 60 + 10) << 8) | 0x80;
  }

  @BeforeClass public static void demarrer() throws Exception {
    // No alpha channel, which matches the 0xFFFFFF masks used when pixels are read back.
    BufferedImage im = new BufferedImage(9 * W, 4 * H, BufferedImage.TYPE_INT_RGB);
    Graphics g = im.getGraphics();
    for (int r = 0; r < 4; r++)
      for (int c = 0; c < 9; c++) {
        g.setColor(new Color(couleurCase(c, r)));
        g.fillRect(c * W, r * H, W, H);
      }
    skin = dossier.newFile("skin.png");
    ImageIO.write(im, "png", skin);

    // The window is found by type among all frames and the tab pane by a depth-first search; tab 0
    // is cast to ContenuSimple and tab 1 to Contenu.
    main.main(new String[0]);
    for (Frame f : Frame.getFrames()) if (f instanceof FenetreSimple) fenetre = (FenetreSimple) f;
    JTabbedPane onglets = trouver(fenetre.getContentPane(), JTabbedPane.class);
    simple = (ContenuSimple) onglets.getComponentAt(0);
    avance = (Contenu) onglets.getComponentAt(1);
  }

  /**
   * invokeAndWait returns only after the runnable has run on the event thread, so the assertions
   * that follow see its effects; it cannot be called from the event thread itself.
   */
  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static void attendre(BooleanSupplier condition) throws InterruptedException {
    // Polls every 20 ms and gives up after 10 seconds; fail throws, which ends the loop.
    long fin = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > fin) fail("attente trop longue");
      Thread.sleep(20);
    }
  }

  /**
   * Pre-order depth-first search: a child is tested before its descendants, the first match in
   * component order wins, and null comes back when nothing matches.
   */
  static Component trouver(Container c, Predicate<Component> cherche) {
    for (Component enfant : c.getComponents()) {
      if (cherche.test(enfant)) return enfant;
      Component t = enfant instanceof Container ? trouver((Container) enfant, cherche) : null;
      if (t != null) return t;
    }
    return null;
  }

  static <T> T trouver(Container c, Class<T> classe) {
    // Class.cast passes null through, so a missing component gives null, not an exception.
    return classe.cast(trouver(c, classe::isInstance));
  }

  static JButton bouton(Container c, String texte, int y) {
    // A negative y turns off the position check; each tab has several "..." buttons, and y (8 for
    // the skin file, 112 for the background colour) tells them apart.
    return (JButton) trouver(c, e -> e instanceof JButton && texte.equals(((JButton) e).getText()) && (y < 0 || e.getY() == y));
  }

  // Clique sur le bouton, puis répond au dialogue modal qu'il ouvre
  static void repondre(JButton b, Consumer<JDialog> reponse) throws Exception {
    // doClick on a button that opens a modal dialog does not return until the dialog closes, so
    // the answer comes from this thread: it waits for a showing JDialog and posts the answer to
    // the event thread, whose modal loop still dispatches events.
    Thread t = new Thread(() -> {
      try {
        JDialog[] d = new JDialog[1];
        attendre(() -> {
          // If several dialogs are showing, the last one in getWindows order is kept.
          for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog) w;
          return d[0] != null;
        });
        SwingUtilities.invokeLater(() -> reponse.accept(d[0]));
      } catch (InterruptedException e) {}
    });
    t.start();
    edt(b::doClick);
    // join makes sure the helper thread has finished before the caller checks any results.
    t.join();
  }

  static void fichier(JButton b, File f) throws Exception {
    repondre(b, d -> {
      JFileChooser choix = trouver(d.getContentPane(), JFileChooser.class);
      if (f == null) choix.cancelSelection();
      else { choix.setSelectedFile(f); choix.approveSelection(); }
    });
  }

  // Répond au choix de couleur (null : Annuler) ; rend la couleur sur laquelle il s'est ouvert
  static Color couleur(JButton b, Color c) throws Exception {
    Color[] ouverteSur = new Color[1];
    repondre(b, d -> {
      JColorChooser choix = trouver(d.getContentPane(), JColorChooser.class);
      // Read before setColor, so it is the colour the dialog opened with; this lets a test check
      // how the field was parsed.
      ouverteSur[0] = choix.getColor();
      if (c != null) choix.setColor(c);
      // The button is found by the look and feel's own OK or Cancel text, so the match follows the
      // active locale.
      bouton(d.getContentPane(), UIManager.getString(c == null ? "ColorChooser.cancelText" : "ColorChooser.okText"), -1).doClick();
    });
    return ouverteSur[0];
  }

  // Couleur d'un pixel d'une image, une fois chargée
  static int pixel(Image im, int x, int y) {
    // The buffer is just large enough to hold pixel (x, y); ImageIcon waits for the image to
    // finish loading, so images produced asynchronously are complete when drawn.
    BufferedImage b = new BufferedImage(x + 1, y + 1, BufferedImage.TYPE_INT_RGB);
    b.getGraphics().drawImage(new ImageIcon(im).getImage(), 0, 0, null);
    return b.getRGB(x, y) & 0xFFFFFF;
  }

  // Ce que le composant dessine
  static BufferedImage rendu(Component c) throws Exception {
    BufferedImage rendu = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Painting goes straight into an off-screen buffer on the event thread; the component must
    // already have a non-zero size.
    edt(() -> c.paint(rendu.getGraphics()));
    return rendu;
  }

  static void verifierFrames(FAnimation a, int colonne, int ligne) {
    assertEquals(3, a.Im2.length);
    // Frame i must be cell (colonne + i, ligne), that is, three consecutive cells along one row.
    for (int i = 0; i < 3; i++) assertEquals(couleurCase(colonne + i, ligne), pixel(a.Im2[i], W / 2, H / 2));
  }

  static void choisirSkin() throws Exception {
    fichier(bouton(simple, "...", 8), skin);
  }

  @Test public void demarrageOuvreLaFenetreAvecSesOnglets() throws Exception {
    assertTrue(fenetre.isVisible());
    assertEquals("Slayers Online -- Test Skin", fenetre.getTitle());
    JTabbedPane onglets = trouver(fenetre.getContentPane(), JTabbedPane.class);
    assertEquals("Simple", onglets.getTitleAt(0));
    assertEquals("Avancée", onglets.getTitleAt(1));
    assertEquals(WindowConstants.EXIT_ON_CLOSE, fenetre.getDefaultCloseOperation());
  }

  @Test public void simpleChoisirUnSkinDonneLaTailleDesCases() throws Exception {
    // Fields are cleared first, so the assertions show the values came from this choice.
    edt(() -> { simple.Ed_Chipset.setText(""); simple.Width = 0; simple.Height = 0; });
    choisirSkin();
    assertEquals(skin.getAbsolutePath(), simple.Ed_Chipset.getText());
    assertEquals(W, (int) simple.Width);
    assertEquals(H, (int) simple.Height);
    // vide.png is an empty file and cannot be decoded as an image.
    fichier(bouton(simple, "...", 8), dossier.newFile("vide.png")); // pas une image : rien ne change
    assertEquals(skin.getAbsolutePath(), simple.Ed_Chipset.getText());
    assertEquals(W, (int) simple.Width);
  }

  @Test public void simpleVoirLAnimation() throws Exception {
    choisirSkin();
    edt(() -> {
      simple.Ed_Zoom.setText("3");
      simple.Ed_Vitesse.setText("50");
      simple.Ed_BgColor.setText("FF0000");
      simple.t.R10.setSelected(true); // Magie
      simple.r.R5.setSelected(true); // >
      simple.r.CB_Active.setSelected(true);
      simple.Bt_Test.doClick();
    });
    FAnimation a = simple.fenetre;
    assertTrue(a.isVisible());
    assertEquals("Test skin", a.getTitle());
    assertEquals(3, a.Zoom);
    assertEquals(50, a.Vitesse);
    assertEquals(0xFF0000, a.BgColor);
    assertFalse(a.Marche);
    assertEquals(Color.RED, a.p.getBackground());
    // With these choices the frames are expected at columns 6 to 8 of row 1.
    verifierFrames(a, 6, 1);
  }

  @Test public void simpleUnClicRejoueLeNouveauChoix() throws Exception {
    choisirSkin();
    edt(() -> {
      simple.r.CB_Active.setSelected(true);
      simple.t.R8.doClick();
      simple.Bt_Test.doClick();
      simple.r.R4.doClick(); // <
    });
    // Clicking a radio button replays the test without pressing Bt_Test again; here it shows row
    // 3, columns 0 to 2.
    verifierFrames(simple.fenetre, 0, 3);
    edt(() -> { simple.Ed_BgColor.setText("00FF00"); simple.t.R9.doClick(); }); // Attaque, sur fond vert
    verifierFrames(simple.fenetre, 3, 3);
    assertFalse(simple.fenetre.Marche);
    BufferedImage rendu = rendu(simple.fenetre.getContentPane());
    // The bottom-right pixel of the content pane lies outside the sprite, so it shows the new
    // background.
    assertEquals(0x00FF00, rendu.getRGB(rendu.getWidth() - 1, rendu.getHeight() - 1) & 0xFFFFFF);
  }

  @Test public void avanceeVoirLAnimationEtRejouer() throws Exception {
    fichier(bouton(avance, "...", 8), skin);
    assertEquals(skin.getAbsolutePath(), avance.Ed_Chipset.getText());
    edt(() -> {
      // X = 3*W = 72 and Y = 0 point at column 3; the row then follows the direction, 2 for v and
      // 0 for ^.
      avance.Ed_X.setText(String.valueOf(W * 3));
      avance.Ed_Y.setText("0");
      avance.t.Ed_Frame.setText("3");
      avance.t.R9.setSelected(true); // Attaque /Magie
      avance.r.R7.setSelected(true); // v
      avance.r.CB_Active.setSelected(true);
      avance.Bt_Test.doClick();
    });
    FAnimation a = avance.fenetre;
    assertTrue(a.isVisible());
    assertFalse(a.Marche);
    verifierFrames(a, 3, 2);
    edt(avance.r.R6::doClick); // ^
    verifierFrames(a, 3, 0);
  }

  @Test public void choisirLeFondDansLesDeuxOnglets() throws Exception {
    edt(() -> simple.Ed_BgColor.setText("ABCDEF"));
    // The dialog opens on the parsed field colour, and choosing 0x001234 writes "1234": leading
    // zeros are dropped.
    assertEquals(new Color(0xABCDEF), couleur(bouton(simple, "...", 112), new Color(0x00, 0x12, 0x34)));
    assertEquals("1234", simple.Ed_BgColor.getText());
    couleur(bouton(avance, "...", 112), new Color(0xC0FFEE));
    assertEquals("C0FFEE", avance.Ed_BgColor.getText());
  }

  // Ordre des frames vu par le panel : NumAnim à chaque repaint demandé par RenderingThread
  static String framesVues(FAnimation a) throws Exception {
    List<Integer> vus = new ArrayList<>();
    // repaint is overridden to record NumAnim only when called from RenderingThread, so repaints
    // from the event thread are not counted; the list is shared with that thread, so access is
    // synchronized.
    edt(() -> a.p = new Panel(a) {
      public void repaint() {
        if (Thread.currentThread() instanceof RenderingThread) synchronized (vus) { vus.add(a.NumAnim); }
      }
    });
    // Twelve samples are checked as a substring of the repeated cycle, so it does not matter where
    // in the cycle sampling began.
    attendre(() -> { synchronized (vus) { return vus.size() >= 12; } });
    StringBuilder s = new StringBuilder();
    synchronized (vus) { for (int i = 0; i < 12; i++) s.append(vus.get(i)); }
    return s.toString();
  }

  @Test public void animationDecoupeZoomeEtEnchaineLesFrames() throws Exception {
    edt(() -> {
      avance.Ed_Chipset.setText(skin.getAbsolutePath());
      avance.Ed_X.setText("0");
      avance.Ed_Y.setText(String.valueOf(H));
      avance.Ed_Zoom.setText("2");
      avance.Ed_Vitesse.setText("5");
      avance.Ed_BgColor.setText("FFFFFF");
      avance.r.CB_Active.setSelected(false);
      avance.t.R8.setSelected(true); // Marche
      avance.Bt_Test.doClick();
    });
    FAnimation a = avance.fenetre;
    assertEquals(10, a.Vitesse); // jamais sous 10 ms
    verifierFrames(a, 0, 1);
    Panel p = a.p;
    attendre(() -> p.getWidth() > W * 2 && p.getHeight() > H * 2);
    BufferedImage rendu = rendu(p);
    // At zoom 2 a cell is drawn at 2W by 2H, so (2W-1, 2H-1) is the last sprite pixel, whichever
    // frame is showing, and (2W, 2H-1) just to its right is the white background.
    int coin = rendu.getRGB(W * 2 - 1, H * 2 - 1) & 0xFFFFFF;
    assertTrue(coin == couleurCase(0, 1) || coin == couleurCase(1, 1) || coin == couleurCase(2, 1));
    assertEquals(0xFFFFFF, rendu.getRGB(W * 2, H * 2 - 1) & 0xFFFFFF);
    // Marche is expected to bounce through 0,1,2,2,1,0, and Attaque to loop 0,1,2.
    assertTrue("012210".repeat(4).contains(framesVues(a)));

    edt(() -> { avance.t.R9.setSelected(true); avance.Bt_Test.doClick(); });
    assertTrue("012".repeat(6).contains(framesVues(a)));
  }

  @Test public void annulerLesChoixLaisseLesChamps() throws Exception {
    choisirSkin();
    edt(() -> simple.Ed_BgColor.setText("FFFFFF"));
    fichier(bouton(simple, "...", 8), null);
    assertEquals(skin.getAbsolutePath(), simple.Ed_Chipset.getText());
    assertEquals(W, (int) simple.Width);
    assertEquals(H, (int) simple.Height);
    // Cancelling the colour dialog must leave the field unchanged.
    couleur(bouton(simple, "...", 112), null);
    assertEquals("FFFFFF", simple.Ed_BgColor.getText());
    edt(() -> avance.Ed_Chipset.setText(skin.getAbsolutePath()));
    fichier(bouton(avance, "...", 8), null);
    assertEquals(skin.getAbsolutePath(), avance.Ed_Chipset.getText());
  }

  @Test public void activeDecocheIgnoreLaDirection() throws Exception {
    choisirSkin();
    edt(() -> {
      simple.r.CB_Active.setSelected(false);
      simple.r.R4.setSelected(true);
      simple.Bt_Test.doClick();
      avance.Ed_Y.setText("5");
      avance.r.CB_Active.setSelected(false);
      avance.r.R4.setSelected(true);
      avance.Bt_Test.doClick();
    });
    // With Active unchecked the direction is ignored: the simple tab keeps row 0 and the advanced
    // tab keeps the typed Y of 5.
    assertEquals(0, simple.fenetre.Y);
    assertEquals(5, avance.fenetre.Y);
  }

  @Test public void unClicFenetreCacheeNOuvreRien() throws Exception {
    edt(() -> {
      if (simple.fenetre != null) simple.fenetre.setVisible(false);
      if (avance.fenetre != null) avance.fenetre.setVisible(false);
      // Radio clicks replay the animation only while its window is showing, so hidden windows stay
      // hidden.
      simple.r.R6.doClick();
      simple.t.R9.doClick();
      avance.r.R6.doClick();
    });
    assertFalse(simple.fenetre.isVisible());
    assertFalse(avance.fenetre.isVisible());
  }
}
