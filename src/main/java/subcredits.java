import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.StringTokenizer;

public class subcredits extends Applet implements Runnable {

	Thread animationThread;
	int xsize, ysize;					// Size of applet
	int xcenter, ycenter;				// Center of applet
	int topStr;							// First string displayed on screen
	int topYpos;						// Current vertical position
	int stringsOnScreen;				// Maximum strings on screen
	int charHeight;						// Height of character

	int delay = 80;						// Delay in miliseconds between frames

	int maxStrings = 128;				// Maximum number of strings
	int numStrings;						// Number of strings loaded
	int numStars = 64;					// Number of stars

	int starX[], starY[];				// Positions for the starfield
	int starincX[];						// Speed of each star

	Graphics backGC;					// Back buffer graphics context
	Image backBuffer;					// Back buffer
	long appTime;						// The time kept for delay

	String strings[];					// Array of strings
	Color colors[];						// Corrisponding colors

	FontMetrics fm;						// Font meterics

	public void stop() {
		animationThread = null;
	}

	public void paint(Graphics g) {

		//clear back buffer
		backGC.setColor (Color.black);
		backGC.fillRect (0, 0, xsize, ysize);

		// Draw starfield
		doStars(g);

		// Draw text
		doText(g);

		// Transfer info to screen
		g.drawImage (backBuffer, 0, 0, this);

	}

	public void doFont () {

		int mask=0;
		String fontname = "";
		String style = "bold";
		int size = 10;
		String param;

		// Load parameters

		if ((param = getParameter("font")) != null) fontname = param;
		if ((param = getParameter("style")) != null) style = param;
		if ((param = getParameter("size")) != null) size = Integer.parseInt(param);

		// Set font style

		if (style.equalsIgnoreCase ("bold")) mask=Font.BOLD;
		else if (style.equalsIgnoreCase ("italic")) mask=Font.ITALIC;

		// Set the font

		Font f = new Font(fontname, mask, size);
		backGC.setFont(f);
		fm = getFontMetrics(f);
		charHeight = fm.getHeight();

	}

	public void update(Graphics g) {
		// Skip the default clear to avoid flicker; paint fills the whole back buffer.
		paint(g);
	}

	public void start() {
		if (animationThread == null) {
			appTime = System.currentTimeMillis ();
			animationThread = new Thread(this);
			animationThread.start();
		}
	}

	public String getAppletInfo() {
		return    "Name: subcredits\r\n"
				+"Original Author: Alex Sample, Example Studio\r\n"
				+"\r\n"
				+"Version 1.1: Sam Placeholder, Example Studio\r\n"
				+"\r\n"
				+"Created with Microsoft Visual J++ Version 1.0\r\n"
				+"";
	}

	public void doStars (Graphics g) {

		int i, j, xl, yl, count, brightness;

		for (i=0;i<numStars;i++) {

			xl = starX[i];
			yl = starY[i];

			// Calculate brightness

			count = 8 - starincX[i];
			brightness = 255;
			// Fade stars near the left and right edges
			if (xl < 112) count += 7-(xl/16);
			else if (xsize-xl < 112) count += 7 - ((xsize-xl)/16);

			// Adjust brightness

			for (j = count; j>0; j--) brightness -= 16;
			backGC.setColor(new Color(brightness, brightness, brightness));

			backGC.drawLine(xl, yl, xl, yl);

			xl += starincX[i];
			// A star exactly at xsize is kept one frame offscreen before wrapping.
			if (xl > xsize) xl = xl-xsize;
			starX[i] = xl;

		}
	}

	public void run() {

		while (animationThread != null) {
			try {
				// Advance a fixed deadline rather than sleeping a flat delay, so frames stay 80 ms
				// apart even when painting is slow; if behind, the sleep is clamped to zero, since
				// a negative sleep would throw.
				appTime += delay;
				Thread.sleep (Math.max(0L, appTime - System.currentTimeMillis()));
			}
			catch (InterruptedException e) {  }

			// Update Frame

			repaint();
		}
	}

	public void init() {

		// Init section

		int i;

		xsize = size().width;
		ysize = size().height;
		xcenter = xsize/2;
		ycenter = ysize/2;

		// The back buffer must exist before doFont sets its font.
		backBuffer = createImage (xsize, ysize);

		backGC = backBuffer.getGraphics();

		strings = new String[maxStrings];
		colors = new Color[maxStrings];

		// Font code

		doFont ();

		// Load strings and parameters

		getParams();

		// Init star positions

		starX = new int[numStars];
		starY = new int[numStars];
		starincX = new int[numStars];

		for (i=0;i<numStars;i++) {
			starX[i] = (int)(Math.random()*xsize);
			starY[i] = (int)(Math.random()*ysize);

			starincX[i] = (int)(Math.random() * 8 + 1);
		}

		// Init text

		topStr = 0;
		topYpos = charHeight;
		stringsOnScreen = ysize/charHeight;

	}

	public Color parseColor (String str) {

		Color c = null;
		String delimiters = ":,";

		if (str == null) return null;
		if (str.equalsIgnoreCase("black")) c = Color.black;
		else if (str.equalsIgnoreCase("blue")) c = Color.blue;
		else if (str.equalsIgnoreCase("cyan")) c = Color.cyan;
		else if (str.equalsIgnoreCase("darkgray")) c = Color.darkGray;
		else if (str.equalsIgnoreCase("gray")) c = Color.gray;
		else if (str.equalsIgnoreCase("green")) c = Color.green;
		else if (str.equalsIgnoreCase("lightgray")) c = Color.lightGray;
		else if (str.equalsIgnoreCase("magenta")) c = Color.magenta;
		else if (str.equalsIgnoreCase("orange")) c = Color.orange;
		else if (str.equalsIgnoreCase("pink")) c = Color.pink;
		else if (str.equalsIgnoreCase("red")) c = Color.red;
		else if (str.equalsIgnoreCase("white")) c = Color.white;
		else if (str.equalsIgnoreCase("yellow")) c = Color.yellow;
		else if (str.charAt(0) == '#') c = new Color(Integer.parseInt(str.substring (1), 16));
		else {

			// Check for RGB

			StringTokenizer tok = new StringTokenizer(str, delimiters);

			// Accepts "r:g:b" or "r,g,b"; any other token count returns null.
			if (tok.countTokens() == 3) {
				Integer r = new Integer(tok.nextToken());
				Integer g = new Integer(tok.nextToken());
				Integer b = new Integer(tok.nextToken());
				c = new Color(r.intValue(), g.intValue(), b.intValue());
			}
		}
		return c;
	}

	public void getParams () {

		int start, end;
		String param;
		String fragment;
		Color lastColor = Color.white;

		if ((param = getParameter("text")) != null) {

			start = 0;

			// Only backslash-terminated fragments are kept; text after the last backslash is
			// dropped.
			while ((end=param.indexOf ('\\', start)) != -1) {

				// We found another string

				fragment = param.substring(start, end);
				if (fragment.startsWith("#")) {

					// Check for color

					// Check for second #

					int second = fragment.indexOf('#', 1);

					// If there is none, skip the fragment
					if (second != -1) {

						// Parse sub str

						lastColor = parseColor (fragment.substring (1, second));
						if (lastColor == null) lastColor = parseColor (fragment.substring (0, second));
						colors[numStrings] = lastColor;
						// A colour name or r,g,b, else hex with the '#' kept: "#FF0000#Title\"
						// colors "Title" red, and the next fragment starts just after the second
						// '#'.
						end = start + second;
					}

				}
				else {

					// Keep a color set by a preceding tag; otherwise reuse the last one.
					if (colors[numStrings] == null) colors[numStrings] = lastColor;

					strings[numStrings++] = fragment;
					// Stop at 128 so the arrays never overflow.
					if (numStrings >= maxStrings) break;
				}
				start = end+1;
			}
		}
	}

	public void doText (Graphics g) {

		int loc;
		int yloc;
		Color color;
		String str;
		int t, count;

		// No lines loaded: only the stars are drawn
		if (numStrings == 0) return;

		loc = topStr;
		yloc = topYpos;

		// One extra line covers the partly visible line while scrolling.
		for (t=0;t<=stringsOnScreen;t++) {

			color = colors[loc];
			str = strings[loc];

			// Find brightness level

			count = 0;
			// At yloc 0 the text is darkened 10 times; past 20 pixels from either edge it is left
			// as set.
			if (yloc < 20) count += 10 - yloc/2;
			else if (ysize - yloc < 20) count += 10 - (ysize - yloc)/2;

			// Adjust brightness

			for (;count>0;count--) color = color.darker();

			// Draw string at brightness level

			backGC.setColor (color);
			backGC.drawString (str, (xsize-fm.stringWidth(str))>>1, yloc);

			loc++;

			if (loc >= numStrings) loc = 0;
			yloc += charHeight;
		}

		// Scroll up

		if (--topYpos < 0) {
			topYpos = charHeight;
			if (++topStr >= numStrings) topStr = 0;
		}
	}
}
