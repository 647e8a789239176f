package slotmachine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class ScreenSize extends Canvas
{

	public static int width;
	public static int height;

	/**
	 * Records the full-screen canvas size, before the SlotCanvas lays itself out from it.
	 */
	static void record()
	{
		ScreenSize probe = new ScreenSize();
		probe.setFullScreenMode(true);
		width = probe.getWidth();
		height = probe.getHeight();
	}

	protected void paint(Graphics g)
	{
	}

}
