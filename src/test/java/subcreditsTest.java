/*
 * Tests a scrolling-credits applet by hosting it in an AWT Frame whose stub serves parameters from
 * a map, then painting frames into off-screen images and checking their pixels. host builds and
 * inits the applet. paint renders one frame, and each call also advances the animation one step.
 * Tests set the star fields directly after host so that the images come out the same on every run.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

// Each test hosts the real applet as javaws does: a Frame holds it, a stub answers getParameter.
public class subcreditsTest {

	// Host the applet with the given name, value pairs as its parameters, and init it
	static subcredits host(int width, int height, String... params) {
		Map<String, String> map = new HashMap<>();
		// Parameters must come in name, value pairs; an odd count fails on the missing value.
		for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
		subcredits applet = new subcredits();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return map.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int w, int h) { }
		});
		Frame frame = new Frame();
		frame.add(applet);
		// addNotify makes the frame and applet displayable without showing a window, and this
		// happens before setSize and init.
		frame.addNotify();
		applet.setSize(width, height);
		applet.init();
		return applet;
	}

	static BufferedImage paint(subcredits applet) {
		// The image matches the applet's own xsize by ysize, so the whole frame is captured.
		BufferedImage img = new BufferedImage(applet.xsize, applet.ysize, BufferedImage.TYPE_INT_RGB);
		applet.paint(img.getGraphics());
		return img;
	}

	@Test
	public void creditsAreCentredScrollUpAndLoop() {
		subcredits a = host(400, 240, "text", "One\\Two\\Three\\tail", "size", "20");
		a.numStars = 0;
		// Text after the last backslash is not a line, so "tail" is dropped.
		assertEquals(3, a.numStrings);
		assertEquals("Three", a.strings[2]);

		// Centred: the lit pixels lie evenly about the middle
		BufferedImage first = paint(a);
		int minX = 400, maxX = -1;
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 400; x++)
				if ((first.getRGB(x, y) & 0xFFFFFF) != 0) { minX = Math.min(minX, x); maxX = Math.max(maxX, x); }
		assertTrue(maxX > minX + 20);
		// If minX + maxX is near 399, the text is symmetric about x = 199.5, within 3 pixels.
		assertEquals(399, minX + maxX, 3);

		// One pixel up per paint, away from the fading edges
		BufferedImage next = paint(a);
		// Rows 41 to 160 of the first frame equal rows 40 to 159 of the next, so the text moved up
		// one pixel.
		assertArrayEquals(first.getRGB(0, 41, 400, 120, null, 0, 400), next.getRGB(0, 40, 400, 120, null, 0, 400));

		// After the last line the first comes round: the frame repeats
		for (int i = 2; i < 3 * (a.charHeight + 1); i++) paint(a);
		assertArrayEquals(first.getRGB(0, 0, 400, 240, null, 0, 400), paint(a).getRGB(0, 0, 400, 240, null, 0, 400));

		// No text, or none ending in a backslash: only the stars are drawn
		paint(host(400, 240));
		paint(host(400, 240, "text", "tail"));
	}

	@Test
	public void colourTagsColourTheirLineAndThoseAfter() {
		// A line starting with # but lacking a closing # is not counted, giving 5 lines, and a
		// colour carries over to untagged lines after it.
		subcredits a = host(400, 240, "text", "#FF0000#Red\\Also\\#skipped\\#0000FF#Blue\\#magenta#M\\#0,255,0#G\\", "size", "24");
		a.numStars = 0;
		assertEquals(5, a.numStrings);
		BufferedImage img = paint(a);
		int[] expected = {0xFF0000, 0xFF0000, 0x0000FF, 0xFF00FF, 0x00FF00};
		for (int k = 0; k < 5; k++) {
			// In the first frame, line k's baseline is at (k + 1) * charHeight, and the scan runs
			// from ascent above it down to it.
			int base = (k + 1) * a.charHeight;
			Set<Integer> seen = new HashSet<>();
			for (int y = base - a.fm.getAscent(); y <= base; y++)
				for (int x = 0; x < 400; x++) seen.add(img.getRGB(x, y) & 0xFFFFFF);
			// Black is the background, so only text colours remain.
			seen.remove(0);
			assertEquals(Collections.singleton(expected[k]), seen);
		}

		assertEquals(Color.orange, a.parseColor("orange"));
		assertEquals(new Color(10, 20, 30), a.parseColor("10:20:30"));
		assertEquals(new Color(10, 20, 30), a.parseColor("10,20,30"));
		assertNull(a.parseColor("10,20"));
		assertNull(a.parseColor("10,20,30,40"));
	}

	@Test
	public void fontParametersSetTheDrawingFont() {
		Font f = host(400, 240, "text", "x\\", "font", "Serif", "style", "italic", "size", "20").backGC.getFont();
		assertEquals("Serif", f.getName());
		assertEquals(Font.ITALIC, f.getStyle());
		assertEquals(20, f.getSize());
		assertEquals(Font.PLAIN, host(400, 240, "text", "x\\", "style", "other").backGC.getFont().getStyle());
		// With no font parameters the default is bold at size 10.
		f = host(400, 240, "text", "x\\").backGC.getFont();
		assertEquals(Font.BOLD, f.getStyle());
		assertEquals(10, f.getSize());
	}

	@Test
	public void starsMoveRightWrapAndFadeBySpeedAndEdge() {
		subcredits a = host(400, 240, "text", " \\");
		// The star at 396 with speed 8 reaches 404 and wraps to 4.
		a.starX = new int[] {200, 200, 396, 300, 100};
		a.starY = new int[] {10, 20, 30, 40, 50};
		a.starincX = new int[] {8, 5, 8, 8, 8};
		a.numStars = 5;
		BufferedImage img = paint(a);
		assertEquals(255, img.getRGB(200, 10) & 0xFF);
		// Speed 5 against 8 gives 3 steps of 16 darker.
		assertEquals(255 - 3 * 16, img.getRGB(200, 20) & 0xFF);
		// 100 pixels from either edge: one step darker
		assertEquals(255 - 16, img.getRGB(300, 40) & 0xFF);
		assertEquals(255 - 16, img.getRGB(100, 50) & 0xFF);
		// Each star moves right by its speed after being drawn.
		assertArrayEquals(new int[] {208, 205, 4, 308, 108}, a.starX);
	}

	@Test(timeout = 5000)
	public void startRepaintsUntilStop() throws Exception {
		subcredits a = host(400, 240, "text", "One\\Two\\");
		int before = a.topYpos;
		a.start();
		Thread t = a.animationThread;
		while (a.topYpos == before) Thread.sleep(10);
		a.stop();
		// stop must end the thread within a second.
		t.join(1000);
		assertFalse(t.isAlive());
	}
}
