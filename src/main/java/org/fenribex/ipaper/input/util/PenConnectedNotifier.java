package org.fenribex.ipaper.input.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.UIManager;

import org.apache.commons.configuration.Configuration;
import org.fenribex.ipaper.client.PenClient;

/**
 * <p>This tool can be used to notify the user that the system has detected
 * a new pen. It displays a notification when a new pen has
 * connected.</p>
 * <p>This tool uses the following keys of the configuration:</p>
 * <table>
 * <tr><td><i>Key</i></td><td><i>Description</i></td><td><i>Example values</i></td></tr>
 * <tr><td>penConnectedNotifier.enabled</td><td>if the notification is enabled</td><td>true / false</td></tr>
 * <tr><td>penConnectedNotifier.width</td><td>width of the notification window</td><td>in pixel</td></tr>
 * <tr><td>penConnectedNotifier.height</td><td>height of the notification window</td><td>in pixel</td></tr>
 * <tr><td>penConnectedNotifier.textColor</td><td>color of the lower text</td><td>an integer, see <code>Color.getRGB()</code></td></tr>
 * <tr><td>penConnectedNotifier.textSize</td><td>size of the font of the lower text</td><td>size in pt</td></tr>
 * <tr><td>penConnectedNotifier.textFont</td><td>font of the lower text</td><td>fontname</td></tr>
 * <tr><td>penConnectedNotifier.backgroundImage</td><td>background image of the notifier window</td><td>images/penConnectedBackground.png</td></tr>
 * <tr><td>penConnectedNotifier.defaultPenImage</td><td>the default image, if none is given for the pen</td><td>images/usePenImage.gif</td></tr>
 * <tr><td>penConnectedNotifier.iconOffset.x</td><td>x offset of the pen icon</td><td>in pixel</td></tr>
 * <tr><td>penConnectedNotifier.iconOffset.y</td><td>y offset of the pen icon</td><td>in pixel</td></tr>
 * <tr><td>penConnectedNotifier.textOffset.x</td><td>x offset of the text</td><td>in pixel</td></tr>
 * <tr><td>penConnectedNotifier.textOffset.y</td><td>y offset of the text</td><td>in pixel</td></tr>
 * <tr><td>penConnectedNotifier.textWidth</td><td>maximum width of the text (the text wraps at this width)</td><td>in pixel</td></tr>
 * <tr><td>penConnectedNotifier.pen.0.name</td><td>pen name as it will be displayed in the lower text, <b>NOT</b> the pen id!</td><td>a simple text name<br/>make sure to use pen.1 pen.2 and so on if you want to provide images for more pens</td></tr>
 * <tr><td>penConnectedNotifier.pen.0.image</td><td>the image which will be displayed for this pen</td><td></td></tr>
 * <tr><td><i>more pens if needed</i></td><td></td><td></td></tr>
 * <tr><td>penConnectedNotifier.text.connected</td><td>text which will be displayed when a pen has connected</td><td>a text<br/>the text can contain the patterns <code>{penName}</code> for the name of the pen and {penAddress} for the address of the pen</td></tr>
 * </table>
 */
public class PenConnectedNotifier extends JDialog implements InputDeviceStatusListener {
    private static final long serialVersionUID = 1L;

    /**
     * The logger of this class.
     */
    private static final Logger LOGGER = Logger.getLogger(PenConnectedNotifier.class.getName());

    /**
     * <p>If the PenConnectedNotifier is enabled or not by default.</p>
     * <p>This can be overridden by setting the value of <code>penConnectedNotifier.enabled</code> in the configuration.
     */
    protected static final boolean DEFAULT_ENABLED = false;

    /**
     * Default width of the info frame.
     */
    protected static final int DEFAULT_WIDTH = 200;

    /**
     * Default height of the info frame.
     */
    protected static final int DEFAULT_HEIGHT = 100;

    /**
     * The default x offset used for the pen icon.
     */
    protected static final int DEFAULT_ICON_OFFSET_X = 10;

    /**
     * The default y offset used for the pen icon.
     */
    protected static final int DEFAULT_ICON_OFFSET_Y = 10;

    /**
     * The default text displayed if a new pen has connected.
     */
    protected static final String DEFAULT_TEXT_CONNECTED = "A new '{penName}' pen has connected ({penAddress}).";

    /**
     * The default x offset used for the text.
     */
    protected static final int DEFAULT_TEXT_OFFSET_X = 60;

    /**
     * The default y offset used for the text.
     */
    protected static final int DEFAULT_TEXT_OFFSET_Y = 10;

    /**
     * The default width used for the text.
     */
    protected static final int DEFAULT_TEXT_WIDTH = 130;

    /**
     * The key for the configuration of whether the notifier is enabled.
     */
    protected static final String CONFIG_ENABLED = "penConnectedNotifier.enabled";

    /**
     * The key for the configuration of the width of the info frame.
     */
    protected static final String CONFIG_WIDTH = "penConnectedNotifier.width";

    /**
     * The key for the configuration of the height of the info frame.
     */
    protected static final String CONFIG_HEIGHT = "penConnectedNotifier.height";

    /**
     * The key of the configuration of the notifier window background image.
     */
    protected static final String CONFIG_BACKGROUND = "penConnectedNotifier.backgroundImage";

    /**
     * The key of the configuration of the notifier window default image.
     */
    protected static final String CONFIG_DEFAULT_PEN_IMAGE = "penConnectedNotifier.defaultPenImage";

    /**
     * The pattern of the integer placeholder in <code>CONFIG_PEN_NAME</code> and <code>CONFIG_PEN_IMAGE</code>.
     */
    protected static final String CONFIG_PLACEHOLDER_0 = "\\{0\\}";

    /**
     * <p>The key of the configuration of the name of a pen.</p>
     * <p>This value has to bet set to be able to display individual pen images / names.</p>
     * <p>The string <code>\\{0\\}</code> represents a place holder for an integer.<br/>
     * In order to get well-formatted names of a pen, call <code>CONFIG_PEN_NAME.replaceAll(CONFIG_PLACEHOLDER_0, id);</code>,
     * where <code>id</code> is the id of the pen to access.</p>
     */
    protected static final String CONFIG_PEN_NAME = "penConnectedNotifier.pen.{0}.name";

    /**
     * <p>The key of the configuration of the image of a pen.</p>
     * <p>The string <code>\\{0\\}</code> represents a place holder for an integer.<br/>
     * In order to get well-formatted names of a pen, call <code>CONFIG_PEN_IMAGE.replaceAll(CONFIG_PLACEHOLDER_0, id);</code>,
     * where <code>id</code> is the id of the pen to access.</p>
     */
    protected static final String CONFIG_PEN_IMAGE = "penConnectedNotifier.pen.{0}.image";

    /**
     * The key for the configuration of the x offset used for the pen icon.
     */
    protected static final String CONFIG_ICON_OFFSET_X = "penConnectedNotifier.iconOffset.x";

    /**
     * The key for the configuration of the y offset used for the pen icon.
     */
    protected static final String CONFIG_ICON_OFFSET_Y = "penConnectedNotifier.iconOffset.y";

    /**
     * The string which is replaced by penName.
     */
    protected static final String CONFIG_PLACEHOLDER_NAME = "\\{penName\\}";

    /**
     * The string which is replaced by penAddress.
     */
    protected static final String CONFIG_PLACEHOLDER_ADDRESS = "\\{penAddress\\}";

    /**
     * The key for the configuration of the text displayed if a new pen has connected.
     */
    protected static final String CONFIG_TEXT_CONNECTED = "penConnectedNotifier.text.connected";

    /**
     * The key for the configuration of the x offset used for the text.
     */
    protected static final String CONFIG_TEXT_OFFSET_X = "penConnectedNotifier.textOffset.x";

    /**
     * The key for the configuration of the y offset used for the text.
     */
    protected static final String CONFIG_TEXT_OFFSET_Y = "penConnectedNotifier.textOffset.y";

    /**
     * The key for the configuration of the maximum width used for the text.
     */
    protected static final String CONFIG_TEXT_WIDTH = "penConnectedNotifier.textWidth";

    /**
     * The key for the configuration of the color of the lower text.
     */
    protected static final String CONFIG_TEXT_COLOR = "penConnectedNotifier.textColor";

    /**
     * The key for the configuration of the size of the font of the lower text.
     */
    protected static final String CONFIG_TEXT_SIZE = "penConnectedNotifier.textSize";

    /**
     * The key for the configuration of the font of the lower text.
     */
    protected static final String CONFIG_TEXT_FONT = "penConnectedNotifier.textFont";

    //FIELDS

    /**
     * The background image of the info frame.
     */
    protected Image background;

    /**
     * The currently displayed image for the pen.
     */
    protected Image currentPenImage;

    /**
     * The currently displayed text with style information.
     */
    protected AttributedString currentText;

    /**
     * The default image of the pen.
     */
    protected Image defaultPenImage;

    /**
     * The images of different pens.
     */
    protected Map<String, Image> penImages = new HashMap<String, Image>();

    /**
     * The thread which hides the frame.
     */
    protected HideFrameThread hideFrameThread;

    /**
     * The x offset used for the pen icon.
     */
    protected int iconOffsetX;

    /**
     * The y offset used for the pen icon.
     */
    protected int iconOffsetY;

    /**
     * The x offset used for the text.
     */
    protected int textOffsetX;

    /**
     * The y offset used for the text.
     */
    protected int textOffsetY;

    /**
     * The maximum width used for the text.
     */
    protected int textWidth;

    /**
     * The font used for rendering the text.
     */
    protected Font font;

    /**
     * The text color used for rendering the text or <code>null</code>.
     */
    protected Color textColor = null;

    /**
     * The text displayed when a pen connects.
     */
    protected String textConnected;

    /**
     * The instance of this class (Singleton).
     */
    protected static InputDeviceStatusListener instance = null;

    //METHODS

    /**
     * Returns the instance (Singleton) of PenConnectedNotifier.
     *
     * @return the instance of PenConnectedNotifier
     */
    public static InputDeviceStatusListener instance() {
        // Created once on first call; the enabled flag is read only then, so later configuration
        // changes do not switch between the dialog and the no-op listener.
        if (instance == null) {
			Configuration config = PenClient.getInstance().getProperties();
			if (config != null
					&& config.getBoolean(CONFIG_ENABLED, DEFAULT_ENABLED)) {
				instance = new PenConnectedNotifier();
            } else {
				instance = new DummyInputDeviceStatusListener();
            }
        }

        return instance;
    }


    /**
     * Creates and initializes the info frame.
     */
    protected PenConnectedNotifier() {
		// Non-null here when created through instance(), which only constructs this class after
		// checking the configuration.
		Configuration config = PenClient.getInstance().getProperties();

        // The size must be set before the location is computed below, because the location uses
        // getWidth() and getHeight().
        setSize(config.getInt(CONFIG_WIDTH, DEFAULT_WIDTH), config.getInt(CONFIG_HEIGHT, DEFAULT_HEIGHT));
        setUndecorated(true);
        setAlwaysOnTop(true);

        //Set location (right bottom)
        Rectangle screenSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Puts the dialog in the bottom-right corner of the maximum window bounds, e.g. bounds
        // 1920x1040 at (0, 0) and the default 200x100 give location (1720, 940).
        setLocation((int)screenSize.getMaxX() - getWidth(), (int)screenSize.getMaxY() - getHeight());

        //Load background image
        try {
			// The resource path is resolved on the system class path; Toolkit loads the image
			// lazily, and passing this as observer to drawImage repaints once pixels arrive.
			URL url = ClassLoader.getSystemResource(config.getString(CONFIG_BACKGROUND));
            background = Toolkit.getDefaultToolkit().getImage(url);
        } catch(Exception e) {
			LOGGER.severe("Could not load background image. " + config.getString(CONFIG_BACKGROUND));
        }

        //Load default pen image
        try {
			URL url = ClassLoader.getSystemResource(config.getString(CONFIG_DEFAULT_PEN_IMAGE));
            defaultPenImage = Toolkit.getDefaultToolkit().getImage(url);
        } catch(Exception e) {
			LOGGER.severe("Could not load default pen image. " + config.getString(CONFIG_DEFAULT_PEN_IMAGE));
        }

        //Load pen images
        for(int i = 0; config.containsKey(CONFIG_PEN_NAME.replaceAll(CONFIG_PLACEHOLDER_0, Integer.toString(i))); i++) {
            try {
				// The map key is the configured display name, so newPenConnected must receive
				// exactly that name apart from surrounding whitespace.
				URL url = ClassLoader.getSystemResource(config.getString(CONFIG_PEN_IMAGE.replaceAll(CONFIG_PLACEHOLDER_0, Integer.toString(i))));
				penImages.put(config.getString(CONFIG_PEN_NAME.replaceAll(CONFIG_PLACEHOLDER_0, Integer.toString(i))), Toolkit.getDefaultToolkit().getImage(url));
                LOGGER.info("Loaded image for pen '"
						+ config.getString(CONFIG_PEN_NAME.replaceAll(
								CONFIG_PLACEHOLDER_0, Integer.toString(i))) + "'.");
            } catch(Exception e) {
                // A failure for one pen is logged and the scan continues with the next index.
                LOGGER.severe("Image file for pen "
						+ config.getString(CONFIG_PEN_NAME.replaceAll(
								CONFIG_PLACEHOLDER_0, Integer.toString(i)))
						+ " could not be loaded. "
						+ config.getString(CONFIG_PEN_IMAGE.replaceAll(
								CONFIG_PLACEHOLDER_0, Integer.toString(i)))
						+ "\n" + e);
            }
        }

        //Load text font
        font = (Font)UIManager.get("Label.font");
		// The font is replaced only when a font name is configured; textSize alone has no effect,
		// and without it the size falls back to the label font size.
		if (config.containsKey(CONFIG_TEXT_FONT)) {
			font = new Font(config.getString(CONFIG_TEXT_FONT), Font.PLAIN,
					config.getInt(CONFIG_TEXT_SIZE, font.getSize()));
		}

        //Load text color
        textColor = (Color)UIManager.get("Label.foreground");
		if (config.containsKey(CONFIG_TEXT_COLOR)) {
			// Read as a packed RGB integer, and the alpha is always opaque, e.g. 16711680
			// (0xFF0000) is red.
			textColor = new Color(config.getInt(CONFIG_TEXT_COLOR));
		}

        //Load other properties
		iconOffsetX = config.getInt(CONFIG_ICON_OFFSET_X, DEFAULT_ICON_OFFSET_X);
		iconOffsetY = config.getInt(CONFIG_ICON_OFFSET_Y, DEFAULT_ICON_OFFSET_Y);
		textOffsetX = config.getInt(CONFIG_TEXT_OFFSET_X, DEFAULT_TEXT_OFFSET_X);
		textOffsetY = config.getInt(CONFIG_TEXT_OFFSET_Y, DEFAULT_TEXT_OFFSET_Y);
		textWidth = config.getInt(CONFIG_TEXT_WIDTH, DEFAULT_TEXT_WIDTH);
		textConnected = config.getString(CONFIG_TEXT_CONNECTED, DEFAULT_TEXT_CONNECTED);

        //Install thread which hides the dialog
        hideFrameThread = new HideFrameThread();
        // The hide loop runs for the dialog's lifetime.
        Thread thread = new Thread(hideFrameThread, "HideFrameThread");
        // As a daemon, the endless hide loop does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void paint(Graphics g) {
        //Paint the background
        g.drawImage(background, 0, 0, this);

        //Paint the image of the pen
        g.drawImage(currentPenImage, iconOffsetX, iconOffsetY, this);

        //Paint the text
		if (g instanceof Graphics2D) {
			// Text layout needs Graphics2D for its font render context; other contexts get only
			// the images.
			Graphics2D g2d = (Graphics2D) g;
			int x = textOffsetX;
			int y = textOffsetY;
			AttributedCharacterIterator characterIterator = currentText
					.getIterator();
			FontRenderContext fontRenderContext = g2d.getFontRenderContext();
			LineBreakMeasurer measurer = new LineBreakMeasurer(
					characterIterator, fontRenderContext);
			// Wraps the text into lines no wider than textWidth; an empty text draws no line.
			while (measurer.getPosition() < characterIterator.getEndIndex()) {
				TextLayout textLayout = measurer.nextLayout(textWidth);
				// TextLayout.draw takes the baseline, so y moves down by the ascent first, e.g.
				// top 10 with ascent 12 gives baseline 22.
				y = (int) (y + textLayout.getAscent());
				textLayout.draw(g2d, x, y);
				// Moves to the top of the next line, e.g. baseline 22 with descent 3 and leading 1
				// gives 26.
				y = (int) (y + (textLayout.getDescent() + textLayout.getLeading()));
			}
		} else {
			LOGGER.severe("Used graphics context isn't Graphics2D");
		}
    }

    /**
     * Is called when a new pen has connected to the system.
     */
    @Override
    public void newPenConnected(String penName, String penAddress) {
        //Get image for pen
        if (penImages.containsKey(penName.trim())) {
            // The lookup uses the trimmed name, while the text below uses the name as given;
            // penName must not be null.
            currentPenImage = penImages.get(penName.trim());
        } else {
            LOGGER.info("Image for pen '" + penName + "' not found.");
            currentPenImage = defaultPenImage;
        }

        //Prepare text
        String text = textConnected.replaceAll(CONFIG_PLACEHOLDER_NAME, Matcher.quoteReplacement(penName));
        text = text.replaceAll(CONFIG_PLACEHOLDER_ADDRESS, Matcher.quoteReplacement(penAddress));

        // Must be set before the dialog becomes visible, because paint() dereferences currentText.
        // An empty text makes addAttribute throw IllegalArgumentException.
        currentText = new AttributedString(text);
        currentText.addAttribute(TextAttribute.FONT, font);
        currentText.addAttribute(TextAttribute.FOREGROUND, textColor);

        //Display the frame
        setVisible(true);
        // When the dialog is already showing, setVisible(true) does not redraw it, so repaint
        // shows the new pen.
        this.repaint();
        // Each connection restarts the countdown, so the dialog hides 3000 ms after the most
        // recent pen.
        hideFrameThread.hideFrame(3000);
    }


    /**
     * Thread which hides the info frame after a pen connected.
     */
    protected class HideFrameThread implements Runnable {

        /** Whether the frame should be hidden. */
        private boolean hide = false;

        /** The minimum time until the frame is hidden. */
        private long delay = Long.MAX_VALUE;

        /**
         * Sets the hiding of the frame.
         * @param delay the delay after which the frame should be hidden
         */
        public synchronized void hideFrame(long delay) {
            // Clearing hide makes the pending wait end without hiding, and the loop then waits
            // again using the new delay.
            this.hide = false;
            this.delay = delay;
            notify();
        }

        /**
         * Cancels the hiding of the frame.
         */
        public synchronized void cancel() {
            hide = false;
            // Long.MAX_VALUE makes the next wait effectively endless, so nothing is hidden until
            // hideFrame is called.
            delay = Long.MAX_VALUE;
            notify();
        }

        @Override
        public void run() {
            do {
                try {
                    synchronized(this) {
                        //Wait and run
                        hide = true;
                        // wait releases the monitor so hideFrame and cancel can run. A notify
                        // leaves hide false, while a timeout leaves it true. A delay of 0 waits
                        // until notified.
                        wait(delay);

                        // After hiding, the loop waits the same delay again and calls
                        // setVisible(false) once per delay until cancel resets the delay.
                        if (hide) {
                            //Hide
							PenConnectedNotifier.this.setVisible(false);
                        }
                    }
                }
                catch(InterruptedException e) {
                    // EMPTY, keep waiting
                }
            } while (true);
        }
    }
}
