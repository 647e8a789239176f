/*
 * Runs the MIDlet with its own timer, as the phone starts it, and covers the ready screen, the
 * starting and stored coins, and a screen size other than the one recorded at start.
 */
package slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The MIDlet as the phone starts it, with its own 50 ms timer running the game loop. */
public class StartTest
{

	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.start();
	}

	@Test
	public void readyScreenGivesWayToGameScreenWithStartingCoins() throws Exception
	{
		assertEquals(0x1e3c8c, Phone.pixel(Phone.tick(), 120, 160));
		Phone.canvas.reset();
		Phone.tap(120, 160);
		// Taps count only after 10 paints; the running timer paints during the one-second sleep.
		assertTrue("a tap before 10 paints keeps the ready screen", Phone.flag("showReady"));
		Thread.sleep(1000);
		Phone.tap(120, 160);
		assertFalse(Phone.flag("showReady"));
		assertEquals(0x781478, Phone.pixel(Phone.tick(), 80, 50));
		assertEquals(250, Phone.number("credits"));
		assertEquals("250", Storage.read("credits"));
	}

	@Test
	public void nextStartShowsTheStoredCoins() throws Exception
	{
		Storage.write("credits", "420");
		// A new SlotCanvas reads the stored coins in its constructor.
		SlotCanvas restarted = new SlotCanvas(Phone.midlet);
		assertEquals(Integer.valueOf(420), Phone.get(restarted, "credits"));
	}

	@Test
	public void otherScreenSizeShowsMessageAndIgnoresInput() throws Exception
	{
		Phone.canvas.reset();
		// A recorded 320 x 240 differs from the 240 x 320 reported, so a message shows and keys
		// and taps are ignored until the sizes match again.
		ScreenSize.width = 320;
		ScreenSize.height = 240;
		Phone.canvas.sizeChanged(240, 320);
		assertEquals(0x191919, Phone.pixel(Phone.tick(), 2, 2));
		Phone.key(42);
		Thread.sleep(1000);
		Phone.tap(120, 160);
		assertFalse("keys are ignored", Phone.flag("hideButtons"));
		assertTrue("taps are ignored", Phone.flag("showReady"));
		ScreenSize.width = 240;
		ScreenSize.height = 320;
		Phone.canvas.sizeChanged(240, 320);
		Thread.sleep(1000);
		Phone.tap(120, 160);
		assertFalse(Phone.flag("showReady"));
	}

}
