/*
 * Drives the game screen with its timer stopped, so each Phone.tick paints exactly one frame.
 * State is read from SlotCanvas fields by reflection. Before each test the stored coins are set to
 * 250 and the game is put back past the ready screen.
 */
package slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Button;

/** The game screen, its game loop stepped frame by frame. Taps are for a 240 x 320 screen. */
public class PlayTest
{

	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.startStepped();
	}

	@Before
	public void freshGame() throws Exception
	{
		Storage.write("credits", "250");
		Phone.play();
	}

	private static Sprite button(int i) throws Exception
	{
		// Buttons 0 to 2 are the bet buttons, 3 the bet display.
		return ((Button[]) Phone.get("buttons"))[i].getSprite();
	}

	private static int[][] frames() throws Exception
	{
		// reelFrames is indexed [row][column]; each row is cloned so a snapshot keeps its values
		// while the game goes on.
		int[][] frames = (int[][]) Phone.get("reelFrames");
		int[][] copy = new int[3][];
		for(int row = 0; row < 3; row++)
		{
			copy[row] = (int[]) frames[row].clone();
		}
		return copy;
	}

	private static void spin()
	{
		Phone.tap(200, 260);
	}

	@Test
	public void betButtonsSetTheBetUnlessASpinRuns() throws Exception
	{
		int[] bets = {50, 70, 100};
		for(int i = 0; i < 3; i++)
		{
			// Bet buttons sit 15 pixels apart from y 247; a press shows frame 1, a release frame
			// 0, and the bet and display frame i follow.
			Phone.canvas.pointerPressed(30, 247 + 15 * i);
			assertEquals("pressed", 1, button(i).getFrame());
			Phone.canvas.pointerReleased(30, 247 + 15 * i);
			assertEquals(0, button(i).getFrame());
			assertEquals(bets[i], Phone.number("betAmount"));
			assertEquals(i, button(3).getFrame());
		}
		spin();
		// Mid-spin, the tap on the 50 button leaves the bet at 100.
		Phone.tap(30, 247);
		assertEquals(100, Phone.number("betAmount"));
		assertEquals(2, button(3).getFrame());
	}

	/**
	 * The outcome hangs on the frame the spin starts at, so the spins start after more and more
	 * frames until a win and a loss have both been seen.
	 */
	@Test
	public void spinStopsColumnsInTurnAndPaysTheBestRow() throws Exception
	{
		boolean won = false;
		boolean lost = false;
		for(int attempt = 0; attempt < 20 && !(won && lost); attempt++)
		{
			Storage.write("credits", "250");
			// Ticking attempt * 7 frames (0, 7, 14, ...) shifts the frame the spin starts at.
			Phone.tick(attempt * 7);
			spin();
			assertTrue(Phone.flag("spinLocked"));
			int column = 0;
			int[][] stopped = null;
			for(int frame = 0; frame < 2000 && Phone.flag("spinLocked"); frame++)
			{
				Phone.tick();
				int next = Phone.number("spinColumn");
				// spinColumn starts at 0, so only a change to a new nonzero value counts as a
				// column stopping, and it must rise by one.
				if(next != column && next != 0)
				{
					assertEquals("columns stop one after another", column + 1, next);
					stopped = frames();
					column = next;
				}
				// Every column already stopped must keep its snapshot on every later tick.
				for(int c = 0; stopped != null && c < column; c++)
				{
					for(int row = 0; row < 3; row++)
					{
						assertEquals("a stopped column stays", stopped[row][c], frames()[row][c]);
					}
				}
			}
			assertFalse(Phone.flag("spinLocked"));
			assertEquals(2, column);
			int[][] reels = frames();
			int best = 0;
			for(int row = 0; row < 3; row++)
			{
				int pairs = 0;
				for(int c = 0; c < 3; c++)
				{
					// Stopped frames are multiples of 3, the first frame of a three-frame symbol.
					assertEquals("whole symbols", 0, reels[row][c] % 3);
				}
				// One pair for each equal neighbour: three equal symbols give 2, two adjacent 1,
				// none 0.
				for(int c = 0; c < 2; c++)
				{
					if(reels[row][c] == reels[row][c + 1])
					{
						pairs++;
					}
				}
				best = Math.max(best, pairs);
			}
			// From 250 coins, no pair leaves 150, and each pair adds 150: 300, then 450.
			int[] paid = {150, 300, 450};
			assertEquals(paid[best], Phone.number("credits"));
			assertEquals("" + paid[best], Storage.read("credits"));
			if(best == 0)
			{
				lost = true;
				assertTrue(Phone.flag("noMatch"));
				spin();
				// A spin tap is refused while NO MATCH shows; 100 ticks clear it.
				assertFalse("no spin while NO MATCH shows", Phone.flag("spinLocked"));
				Phone.tick(100);
				assertFalse("NO MATCH expires", Phone.flag("noMatch"));
			} else
			{
				won = true;
				// The banner is sampled 10 pixels into the winning row, rows lying 68 pixels apart
				// from y 51.
				int bannerY = 68 * Phone.number("winRow") + 51 + 10;
				assertEquals("win banner", 0xf0c800, Phone.pixel(Phone.tick(), 5, bannerY));
			}
		}
		assertTrue(won && lost);
	}

	@Test
	public void spinNeedsCoinsForTheBet() throws Exception
	{
		// 60 coins is below the default bet, since the spin is refused, but covers the 50 bet.
		Storage.write("credits", "60");
		spin();
		assertFalse(Phone.flag("spinLocked"));
		Phone.tap(30, 247);
		spin();
		assertTrue(Phone.flag("spinLocked"));
	}

	@Test
	public void outOfCoinsBlinksBuyMessageAndAnimatesBuy() throws Exception
	{
		Storage.write("credits", "0");
		spin();
		assertFalse(Phone.flag("spinLocked"));
		assertTrue(Phone.flag("noCredits"));
		Sprite buy = (Sprite) Phone.get("buyButton");
		int message = 0;
		int buyFrames = 0;
		int lastFrame = buy.getFrame();
		// The message color at (5, 100) must appear in some of the 12 frames but not all.
		for(int i = 0; i < 12; i++)
		{
			if(Phone.pixel(Phone.tick(), 5, 100) == 0x3c3c3c)
			{
				message++;
			}
			if(buy.getFrame() != lastFrame)
			{
				buyFrames++;
				lastFrame = buy.getFrame();
			}
		}
		assertTrue("blinks", message > 0 && message < 12);
		assertTrue("buy animates", buyFrames > 0);
	}

	@Test
	public void soundToggleMutesAndSpinsRunEitherWay() throws Exception
	{
		Sprite sound = (Sprite) Phone.get("soundToggle");
		// (135, 15) is the sound toggle; frame 1 is muted.
		Phone.tap(135, 15);
		assertEquals("muted", 1, sound.getFrame());
		spin();
		Phone.tick(300);
		Phone.canvas.hideNotify();
		Phone.tap(135, 15);
		assertEquals(0, sound.getFrame());
		Phone.tick(100);
		spin();
		Phone.tick(300);
		assertFalse(Phone.flag("spinLocked"));
	}

	@Test
	public void pauseFreezesTheReelsUntilResumed() throws Exception
	{
		spin();
		Phone.tick(5);
		// (10, 305) is the pause button; frame 0 is paused.
		Phone.tap(10, 305);
		assertEquals(0, Assets.pauseButton.getFrame());
		int[][] paused = frames();
		Image screen = Phone.tick();
		Phone.tick(20);
		assertEquals("pause image", 0x5a5a5a, Phone.pixel(screen, 120, 160));
		assertEquals(paused[0][0], frames()[0][0]);
		Phone.tap(10, 305);
		assertEquals(1, Assets.pauseButton.getFrame());
		Phone.tick(20);
		assertNotEquals(paused[0][0], frames()[0][0]);
		Phone.key(42);
		assertTrue(Phone.flag("hideButtons"));
		Phone.key(35);
		assertFalse(Phone.flag("hideButtons"));
		assertTrue(SlotCanvas.buttonHeld);
	}

	@Test
	public void keysMoveTheSelectionAndOpenTheLink() throws Exception
	{
		// -2 wraps the selection from 2 to 0 and -1 wraps it back; -5 on selection 2 hands linkUrl
		// to platformRequest, and the same key after -1 makes no request.
		Phone.key(-2);
		assertEquals(2, Phone.number("selectedButton"));
		assertEquals("footer bar", 0x00ff00, Phone.pixel(Phone.tick(), 120, 284));
		Phone.key(-2);
		assertEquals(0, Phone.number("selectedButton"));
		Phone.key(-1);
		assertEquals(2, Phone.number("selectedButton"));
		Phone.key(-5);
		assertTrue(Phone.request().endsWith(Links.linkUrl));
		Phone.key(-1);
		Phone.key(-5);
		assertFalse(Phone.flag("hideButtons"));
		assertTrue(SlotCanvas.buttonHeld);
		assertEquals("", Phone.request());
	}

	@Test
	public void bannerTapOpensTheAd() throws Exception
	{
		// (120, 305) is in the banner, between pause and back.
		Phone.tap(120, 305);
		assertTrue(Phone.request().endsWith(Links.adUrl));
	}

}
