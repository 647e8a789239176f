/*
 * Checks buying coins from a stepped game with no coins. A tap at the top right calls the payment
 * service. When it answers unpaid, an Alert appears and the coins stay at zero. When the test sets
 * it paid, 250 coins are credited and stored.
 */
package slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import payment.PaymentService;

/** A tap on buy, top right, asks the billing stand-in for the coin pack. */
public class BuyTest
{

	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.startStepped();
	}

	@Before
	public void outOfCoins() throws Exception
	{
		// Zero stored coins make the spin tap set noCredits, the state these tests buy from.
		Storage.write("credits", "0");
		Phone.play();
		Phone.tap(200, 260);
		assertTrue(Phone.flag("noCredits"));
	}

	@Test
	public void unpaidBuyCreditsNothingAndTellsThePlayer() throws Exception
	{
		Phone.tap(210, 15);
		// Polls for up to about two seconds for the Alert to become the current screen.
		for(int i = 0; i < 40 && !(Phone.current() instanceof Alert); i++)
		{
			Thread.sleep(50);
		}
		assertTrue(Phone.current() instanceof Alert);
		assertEquals(0, Phone.number("credits"));
		assertEquals("0", Storage.read("credits"));
		assertTrue(Phone.flag("noCredits"));
		assertEquals(4, SlotMachineMania.ScreenNo);
	}

	@Test
	public void paidBuyCreditsTheCoinPack() throws Exception
	{
		PaymentService.setPaid(true);
		try
		{
			Phone.tap(210, 15);
		}
		finally
		{
			// Reset in finally so that later tests are not left being paid.
			PaymentService.setPaid(false);
		}
		assertEquals(250, Phone.number("credits"));
		assertEquals("250", Storage.read("credits"));
		assertEquals("false", Storage.read("purchase"));
		assertFalse(Phone.flag("noCredits"));
		// Four frames in a row are checked so that a blinking message cannot be missed between
		// blinks.
		for(int i = 0; i < 4; i++)
		{
			assertEquals("NO MORE CREDITS gone", 0xffffff, Phone.pixel(Phone.tick(), 5, 100));
		}
	}

}
