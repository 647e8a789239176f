/*
 * Walks the info screen round trip. Key -7 or a tap on the bottom-right corner opens it, another
 * key or a tap elsewhere returns to the game, and -7 from the info screen quits the MIDlet.
 */
package slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The right soft key and the back image show the info screen; from there back, or quit. */
public class InfoTest
{

	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.startStepped();
	}

	@Test
	public void backShowsInfoScreenWhichReturnsOrQuits() throws Exception
	{
		Phone.key(-7);
		assertEquals(SlotCanvas.infoScreen, SlotCanvas.currentScreen);
		assertEquals("info page", 0x14285a, Phone.pixel(Phone.tick(), 5, 5));
		Phone.key(49);
		assertEquals(SlotCanvas.gameScreen, SlotCanvas.currentScreen);
		assertTrue("reels drawn again", SlotCanvas.buttonHeld);
		// The back image is a tenth of 320, so 32 pixels square; the corner is x > 208 and y >
		// 288, which contains (225, 305).
		Phone.tap(225, 305);
		assertEquals(SlotCanvas.infoScreen, SlotCanvas.currentScreen);
		Phone.tap(100, 100);
		assertEquals(SlotCanvas.gameScreen, SlotCanvas.currentScreen);
		Phone.tap(225, 305);
		Phone.key(-7);
		// Quitting shows as the emulator's current MIDlet changing; polled up to 40 times 50 ms.
		for(int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() == Phone.midlet; i++)
		{
			Thread.sleep(50);
		}
		assertNotSame("the MIDlet quit", Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}

}
