/*
 * Runs a slot-machine game on a full-screen MIDP canvas. The constructor sizes a 3 by 3 grid of
 * reel cells from ScreenSize, restores or grants coins through Storage, loads scaled images,
 * builds sprites and starts a Timer that runs GameTimerTask every 50 ms after a 100 ms delay. Each
 * paint of the game screen calls updateAndDraw while play is held, which advances the spin through
 * stepReels, settles one column at a time and, after the third, scores the rows and saves the new
 * coin total. Key and pointer handlers change the bet, start spins, toggle sound and pause, and
 * open links or the purchase flow, sharing state with paint through flags such as buttonHeld,
 * hideButtons, showReady and the frameCount tick. createSprites needs the images from loadImages,
 * and reset needs both because it positions those sprites.
 */
package slotmachine;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Button;
import unnamed.CoinManager;
import unnamed.Header;
import unnamed.Reel;
import unnamed.ResourceLoader;

public final class SlotCanvas extends Canvas
{

	private Timer timer;
	
	public int screenHeight;
	
	public int screenWidth;
	
	/**
	 * Height of the bottom banner strip: 35 on screens up to 320 pixels tall, 50 above that; the
	 * footer image and the lower limit passed to each Button's load both use it.
	 */
	private static int bannerHeight = 0;
	/**
	 * Both flags are set true below, so the constructor gives a selection range of 0 to baseButton
	 * + 1.
	 */
	private static boolean[] rangeFlags;
	/**
	 * Screen ids compared with currentScreen: paint and keyPressed handle gameScreen themselves
	 * and hand the info screen to infoPanel, while pointerReleased also accepts pauseScreen as a
	 * game screen.
	 */
	public static int gameScreen;
	private static int pauseScreen;
	public static int infoScreen;
	public static int currentScreen;
	private static double scrollOffset;
	private static double lastTick;
	private int minLevel;
	private int maxLevel;
	/**
	 * While true, paint runs updateAndDraw and draws the back image, and keyReleased acts on key
	 * -7.
	 */
	public static boolean buttonHeld;
	private int baseButton;
	/**
	 * Selection moved by key codes -1 and -2 between minLevel and maxLevel: 0 is the top link,
	 * baseButton is the game itself and baseButton + 1 is the footer banner, which drawFooter
	 * underlines.
	 */
	private int selectedButton;
	/**
	 * Cleared by sizeChanged when the canvas no longer matches ScreenSize; while false, paint
	 * shows only a notice and keyPressed, keyReleased and pointerReleased return at once.
	 */
	private boolean orientationOk;
	private int reelTypeCount;
	private int reelColumns;
	private int reelRows;
	/**
	 * Three bet buttons plus a fourth whose frames 0, 1 and 2 show the chosen bet of 50, 70 or
	 * 100.
	 */
	private int buttonCount;
	private SlotMachineMania midlet;
	private Header headerBar;
	private Reel[] reels;
	private Button[] buttons;
	private ResourceLoader resourceLoader;
	private InfoScreen infoPanel;
	private CoinManager coinManager;
	/**
	 * The cell arrays use the first index for the screen row (reset steps nextY per outer index)
	 * and the second for the column, which is the index spinColumn and stepReels advance.
	 */
	private Sprite[][] reelSprites;
	private Sprite[][] reelOverlays;
	private int[][] reelX;
	private int[][] reelY;
	/**
	 * Current sprite frame of each cell; each symbol spans three frames, so a settled cell holds a
	 * multiple of 3.
	 */
	private int[][] reelFrames;
	/**
	 * Number of equal side-by-side pairs in each row, 0 to 2, counted once every column has
	 * stopped.
	 */
	private int[] matchCounts;
	/**
	 * Shared tick counter: it gates dismissing the ready image, drives the blinking messages and
	 * paces the spin through spinSpeed and spinDelay, and several methods reset it.
	 */
	private int frameCount;
	private int nextX;
	private int nextY;
	private int cellWidth;
	private int cellHeight;
	private int randomFrame;
	/**
	 * Reels step only on ticks where frameCount is a multiple of spinSpeed, so a larger value
	 * turns them more slowly.
	 */
	private int spinSpeed;
	private int spinColumn;
	/**
	 * Ticks between slow-down steps in stepReels; it starts at 120 and shrinks until the column
	 * stops.
	 */
	private int spinDelay;
	private int matchCount;
	private int credits;
	private int betAmount;
	/**
	 * Row with the most matches; paint draws the win image over it.
	 */
	private int winRow;
	private boolean paused;
	private boolean hideButtons;
	/**
	 * True while the full-screen ready image covers the game; a tap after more than 10 paints
	 * clears it.
	 */
	private boolean showReady;
	private boolean randomStarted;
	/**
	 * Set from the start of a spin until resetSpin; while set, bet buttons leave the bet alone and
	 * no new spin starts.
	 */
	private boolean spinLocked;
	private boolean spinning;
	private boolean stopNextReel;
	private boolean noMatch;
	private boolean noCredits;
	private static boolean showResults;
	private Image spinImage;
	private Image pauseImage;
	private Image winImage;
	private Image noMatchImage;
	private Image buyImage;
	private Image noCreditsImage;
	private Image soundImage;
	private Font font;
	private Random random;
	private Sprite soundToggle;
	private Sprite spinButton;
	private Sprite buyButton;
	private static Image readyImage;
	static 
	{
		rangeFlags = (new boolean[] {
			true, true
		});
		gameScreen = 1;
		pauseScreen = 2;
		infoScreen = 3;
		currentScreen = gameScreen;
		lastTick = 0.0D;
	}

	SlotCanvas(SlotMachineMania midlet)
	{
		baseButton = 1;
		selectedButton = 1;
		orientationOk = true;
		
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		
		reelTypeCount = 2;
		reelColumns = 3;
		reelRows = 3;
		buttonCount = 4;
		reels = new Reel[reelTypeCount];
		buttons = new Button[buttonCount];
		reelSprites = new Sprite[reelColumns][reelRows];
		reelOverlays = new Sprite[reelColumns][reelRows];
		reelX = new int[reelColumns][reelRows];
		reelY = new int[reelColumns][reelRows];
		reelFrames = new int[reelColumns][reelRows];
		matchCounts = new int[reelColumns];
		betAmount = 100;
		setFullScreenMode(true);
		
		this.midlet = midlet;
		
		screenHeight = ScreenSize.height;
		screenWidth = ScreenSize.width;
		
		if(screenHeight<=320)
		{
			bannerHeight = 35;
		} else
		{
			bannerHeight = 50;
		}
		if(screenHeight <= 240)
		{
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		} else
		{
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		}
		infoPanel = new InfoScreen(this.midlet);
		// Cells split the width in three and take a quarter of the height left after a seventh
		// goes to the header; on a 240 by 320 screen that is 80 by (320 - 45) / 4 = 68.
		cellWidth = screenWidth / reelColumns;
		cellHeight = ((screenHeight - (screenHeight / 7)) / 4);

	
		random = new Random();
		headerBar = new Header(this);
		for(int i = 0; i < reelTypeCount; i++)
		{
			reels[i] = new Reel(this);
		}

		for(int i = 0; i < buttonCount; i++)
		{
			buttons[i] = new Button(this);
		}

		resourceLoader = new ResourceLoader(this);
		coinManager = new CoinManager();
		String s = "";

		// first start or pending purchase: grant the starting coins
		if(((s = Storage.read("purchase")) == null) || (s.length() == 0) || s.equals("true"))
		{
			credits = 250;
			Storage.write("credits","" + credits);
			Storage.write("purchase", "false");
		} else
		{
			// Any other stored flag value keeps the saved coin total.
			loadCredits();
		}
		// With both rangeFlags true, minLevel is 0 and maxLevel is baseButton + 1 = 2.
		if(rangeFlags[0])
		{
			minLevel = 0;
		} else
		{
			minLevel = 1;
		}
		if(rangeFlags[1])
		{
			maxLevel = baseButton + 1;
		} else
		{
			maxLevel = baseButton;
		}
		// Images must exist before createSprites wraps them in sprites.
		loadImages();
		createSprites();
		// The timer is created only once; it runs GameTimerTask with this canvas every 50 ms after
		// a 100 ms delay.
		if(timer == null)
		{
			timer = new Timer();
			timer.schedule(new GameTimerTask(this), 100L, 50L);
		}
	}

	/**
	 * Returns the screen to its starting look: ready image shown, pause button frame 1, sound on,
	 * bet 100 with indicator frame 2, then lays out buttons and reel cells below the header. Cells
	 * with no sprite yet get one from reels and a starting frame; cells that already have one keep
	 * their frame, so only the first call picks symbols. An exception is printed and resetSpin
	 * still runs.
	 */
	public final void reset()
	{
		showReady = true;
		buttonHeld = false;
		hideButtons = false;
		paused = false;
		showResults = false;
		frameCount = 0;
		Assets.pauseButton.setFrame(1);
		try
		{
			soundToggle.setFrame(0);
			soundToggle.setPosition(screenWidth / 2, 0);
			spinButton.setFrame(0);
			buyButton.setFrame(0);
			noMatch = false;
			matchCount = 0;
			betAmount = 100;
			buttons[3].getSprite().setFrame(2);
			// The header sits just below the buy image, and the reel grid starts at the header's
			// top.
			headerBar.getSprite().setPosition(0, buyImage.getHeight());
			nextX = 0;
			nextY = headerBar.getSprite().getY();
			for(int i = 0; i < buttonCount; i++)
			{
				if(i < buttonCount - 1)
				{
					// The first three buttons stack at x = 5, one spacing apart; the last is
					// centered horizontally at its own top.
					buttons[i].getSprite().setPosition(5, buttons[i].getTop() + buttons[i].getSpacing() * i);
					continue;
				}
				buttons[i].getSprite().setPosition(screenWidth / 2 - buttons[i].getSprite().getWidth() / 2, buttons[i].getTop());
			}

			for(int i = 0; i < reelColumns; i++)
			{
				for(int j = 0; j < reelRows; j++)
				{
					if(reelSprites[i][j] == null)
					{
						reelSprites[i][j] = reels[0].getSprite();
						reelOverlays[i][j] = reels[1].getSprite();
						// Each row starts from a random frame and each later cell in the row adds
						// 3, wrapping to 0 at the frame count, so the cells of a row start on
						// successive symbols.
						if(!randomStarted)
						{
							randomFrame = random
								.nextInt(reels[0].getFrameCount());
							randomStarted = true;
						} else
						{
							randomFrame += 3;
							if(randomFrame >= reels[0].getFrameCount())
							{
								randomFrame = 0;
							}
						}
						// align to the first frame of a symbol
						if(randomFrame % 3 != 0)
						{
							// For example a random 7 steps down to 6, while 6 is left alone.
							for(randomFrame--; randomFrame % 3 != 0; randomFrame--)
							{
								;
							}
						}
						reelFrames[i][j] = randomFrame;
					}
					reelX[i][j] = nextX;
					reelY[i][j] = nextY;
					// This early position is replaced by updateAndDraw, which centers each sprite
					// in its cell before painting.
					reelSprites[i][j].setPosition((reelX[i][j] + cellWidth) / 2, (reelY[i][j] + cellHeight) / 2);
					reelOverlays[i][j].setPosition((reelX[i][j] + cellWidth) / 2, (reelY[i][j] + cellHeight) / 2);
					reelOverlays[i][j].setFrame(reelFrames[i][j]);
					nextX += screenWidth / reelColumns;
				}

				nextX = 0;

				// Rows are spaced a quarter of the height below the header top: with 280 pixels
				// left, 840 / 12 = 70.
				nextY += ((screenHeight - headerBar.getSprite().getY()) * 3) / (reelRows << 2);
				// Clearing randomStarted makes the next row draw a fresh random starting frame.
				randomStarted = false;
			}

			selectedButton = 1;
			scrollOffset = 0.0D;
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception in setInitials ").append(exception).toString());
		}
		resetSpin();
	}

	/**
	 * Puts the spin back to idle: unlocked, not spinning, first column, speed 1 and 120 ticks
	 * before the first slow-down step.
	 */
	private void resetSpin()
	{
		randomStarted = false;
		spinLocked = false;
		spinning = false;
		stopNextReel = false;
		spinSpeed = 1;
		spinDelay = 120;
		spinColumn = 0;
	}

	/**
	 * The arguments are ignored; comparing the canvas size with ScreenSize means that returning to
	 * the original size enables play again.
	 */
	protected final void sizeChanged(int i, int j)
	{
		if(getWidth() != ScreenSize.width || getHeight() != ScreenSize.height)
		{
			orientationOk = false;
		}else{
			orientationOk = true;
		}
	}

	/**
	 * Draws the orientation notice or the current screen; on the game screen the order of layers
	 * decides what covers what: header, pause panel, ready image, reels, controls and messages,
	 * results panel, footer, back image and pause button. Reel motion happens only here, through
	 * updateAndDraw.
	 */
	protected final void paint(Graphics g)
	{
		if(!orientationOk)
		{
			buttonHeld = false;
			int width = getWidth();
			int height = getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55, 17);
			g.drawString("is not supported", width / 2, 75, 17);
			g.drawString("Please switch back to", width / 2, 95, 17);
			g.drawString("previous screen orientation", width / 2, 115, 17);
			return;
		}
		// The dark fill is covered by the white fill that follows; the clip limits drawing to the
		// ScreenSize area.
		g.setColor(25, 25, 25);
		g.fillRect(0, 0,  screenWidth, screenHeight);
		g.setClip(0, 0, screenWidth, screenHeight);
		
		g.setColor(255, 255, 255);
		g.fillRect(0, 0,  screenWidth, screenHeight);
		if(currentScreen == gameScreen)
		{
			Graphics g1 = g;
			SlotCanvas slotcanvas = this;
			headerBar.paint(g1);
			if(slotcanvas.hideButtons)
			{
				g1.drawImage(slotcanvas.pauseImage, slotcanvas.screenWidth / 2
					- slotcanvas.pauseImage.getWidth() / 2, slotcanvas.screenHeight / 2
					- slotcanvas.pauseImage.getHeight() / 2, 0);
			}
			// Counting paints while the ready image shows lets pointerReleased wait for more than
			// 10 before accepting a tap.
			if(slotcanvas.showReady)
			{
				g1.drawImage(readyImage, 0, 0, 0);
				slotcanvas.frameCount++;
			}
			if(buttonHeld)
			{
				// Reels advance and draw only while play is held and no pause, ready or results
				// overlay is up.
				if(!slotcanvas.hideButtons && ! slotcanvas.showReady && !showResults)
				{
					slotcanvas.updateAndDraw(g1);
				}
			}
			if(!slotcanvas.showReady)
			{
				g1.setFont(slotcanvas.font);
				g1.setColor(255, 255, 255);
				slotcanvas.soundToggle.paint(g1);
				for(int i = 0; i < slotcanvas.buttonCount; i++)
				{
					slotcanvas.buttons[i].paint(g1);
				}

				slotcanvas.spinButton.paint(g1);
				slotcanvas.buyButton.paint(g1);
				g1.setColor(0, 0, 0);
				if(slotcanvas.credits > 0)
				{
					// Anchor 20 is TOP|LEFT, putting the coin count in the top-left corner.
					g1.drawString((new StringBuffer()).append("COINS: ").append(slotcanvas.credits).toString(), 5, 5, 20);
				} else
				{
					g1.drawString("COINS: 0", 5, 5, 20);
				}
				g1.setColor(255, 255, 255);
				if(slotcanvas.matchCount > 0)
				{
					// The win strip sits three quarters down the winning row: with cellHeight 68
					// and winRow 1 it is drawn at y = 68 + 51 = 119.
					g1.drawImage(slotcanvas.winImage, 0, slotcanvas.cellHeight
						* slotcanvas.winRow
						+ (slotcanvas.cellHeight * 3) / 4, 0);
				} else
				{
					// When coins have run out, the no-credits message below takes the place of the
					// no-match one.
					if(slotcanvas.noMatch)
					{
						if(slotcanvas.noCredits)
						{
						} else
						{
							slotcanvas.drawMessage(g1, "NO MATCH", "TRY AGAIN",
								true, 3);
						}
					}
				}
				if(slotcanvas.noCredits)
				{
					if(!slotcanvas.hideButtons)
					{
						slotcanvas.drawMessage(g1, "NO MORE CREDITS", "PLEASE BUY TO CONTINUE",
							false, 6);
						// While the message shows, the buy button advances a frame on every third
						// frameCount.
						if(slotcanvas.frameCount % 3 == 0)
						{
							slotcanvas.buyButton.nextFrame();
						}
					}
				}
			}
			// The results panel is black with two strings placed by screen height: exactly 320,
			// exactly 400, above 400 and below 320 each have a layout, and heights from 321 to 399
			// get none. Anchor 17 is TOP|HCENTER.
			if(showResults)
			{
				g1.setColor(0, 0, 0);
				g1.fillRect(0, 0, slotcanvas.getWidth(), slotcanvas.getHeight());
				g1.setFont(slotcanvas.font);
				
				if(slotcanvas.screenHeight==320)
				{
					
					g1.drawString((new StringBuffer())
							.append("").append(0.0).toString(),
							(2 * slotcanvas.screenWidth) / 3, slotcanvas.screenHeight / 3
									- 5 + slotcanvas.screenHeight / 20, 17);
					
					g1.drawString(
							(new StringBuffer()).append("")
									.append(0.0).toString(),
							(2 * slotcanvas.screenWidth) / 3,
							slotcanvas.screenHeight / 2
									- slotcanvas.screenHeight / 32 + slotcanvas.screenHeight / 20, 17);
				}else if(slotcanvas.screenHeight==400)
				{
					g1.drawString(
							(new StringBuffer())
									.append("")
									.append(0.0).toString(),
							(2 * slotcanvas.screenWidth) / 3,
							slotcanvas.screenHeight / 3
									- 5 + slotcanvas.screenHeight / 20, 17);
					g1.drawString(
							(new StringBuffer()).append("")
									.append(0.0).toString(),
							(2 * slotcanvas.screenWidth) / 3,
							slotcanvas.screenHeight / 2
									- slotcanvas.screenHeight / 32 + slotcanvas.screenHeight / 20, 17);
				
				}else if(slotcanvas.screenHeight>400){
					
					g1.drawString(
							(new StringBuffer())
									.append("")
									.append(0.0).toString(),
							(2 * slotcanvas.screenWidth) / 3,
							slotcanvas.screenHeight / 3
									- 5 + slotcanvas.screenHeight / 10, 17);
					g1.drawString(
							(new StringBuffer()).append("")
									.append(0.0).toString(),
							(2 * slotcanvas.screenWidth) / 3,
							slotcanvas.screenHeight / 2
									- slotcanvas.screenHeight / 32 + 3 + slotcanvas.screenHeight / 10, 17);
				}
				else if(slotcanvas.screenHeight<320){
					g1.drawString(
							(new StringBuffer()).append("")
									.append(0).toString(),
							(2 * screenWidth) / 3, slotcanvas.screenHeight / 4
									+ slotcanvas.screenHeight / 8, 17);
					g1.drawString((new StringBuffer()).append("")
							.append(0).toString(),
							(2 * screenWidth) / 3, slotcanvas.screenHeight / 2
									+ slotcanvas.screenHeight / 16, 17);
				}
			}
			if(!slotcanvas.showReady)
			{
				slotcanvas.drawFooter(g1);
			}
			// The back image fills the bottom-right corner only while play is held;
			// pointerReleased treats taps there as back.
			if(buttonHeld)
			{
				g1.drawImage(Assets.backImage, slotcanvas.screenWidth
					- Assets.backImage.getWidth(), slotcanvas.screenHeight
							- Assets.backImage.getHeight(), 20);
			}
			if(!showResults && !slotcanvas.showReady)
			{
				Assets.pauseButton.paint(g1);
			}
		} else
		{
			// Any other screen id draws nothing past the white fill.
			if(currentScreen == infoScreen)
			{
				infoPanel.paint(g);
			}
		}
	}

	private void drawMessage(Graphics g, String s, String s1,
		boolean expires, int shift)
	{
		// Each call counts one frame, and updateAndDraw counts another on each paint it runs; the
		// text is drawn while frameCount / 2 is even, so it blinks whether a paint counts once or
		// twice. With expires set, the message ends once frameCount reaches 100.
		frameCount++;
		// When an expiring message runs out it clears noMatch and draws nothing on that call; the
		// no-credits message never expires and blinks for as long as it is drawn.
		if(frameCount >= 100 && expires)
		{
			if(expires)
			{
				noMatch = false;
			}
		} else
		if((frameCount / 2) % 2 == 0)
		{
			if(!expires)
			{
				g.drawImage(noCreditsImage, screenWidth / 2
					- noCreditsImage.getWidth() / 2, screenHeight / 2
					- noCreditsImage.getHeight() / 2, 0);
				g.drawString((new StringBuffer()).append("").append(s).toString(), screenWidth
					/ 2
					- (2 * noCreditsImage.getWidth()) / 8, screenHeight / 2 - font.getHeight(), 0);
			} else
			{
				g.drawImage(noMatchImage, screenWidth / 2
					- noMatchImage.getWidth() / 2, screenHeight
					/ 2
					- noMatchImage.getHeight() / 2, 0);
				g.drawString((new StringBuffer()).append("").append(s).toString(), screenWidth
					/ 2
					- (3 * noMatchImage.getWidth()) / 8, screenHeight / 2
					- font.getHeight(), 0);
			}
			// The second line is shifted left by shift eighths of the no-match image width.
			g.drawString((new StringBuffer()).append("").append(s1).toString(), screenWidth
				/ 2
				- (shift * noMatchImage.getWidth()) / 8, screenHeight / 2
				+ font.getHeight() / 2, 0);
		}
	}

	/**
	 * Runs once per game paint while play is held: a column that has just stopped is settled and
	 * the next one starts, and after the third the rows are scored, coins updated and saved and
	 * the spin reset; then stepReels runs and every cell is drawn at its frame. An exception is
	 * printed and drawing stops for that paint.
	 */
	private void updateAndDraw(Graphics g)
	{
		try
		{
			if(!hideButtons)
			{
				if(stopNextReel)
				{
					// settle the stopped column on whole symbols, no equal neighbours
					for(int j = 0; j < reelRows;j++)
					{
						// For example frame 5 drops to 3 and frame 6 stays.
						if(reelFrames[j][spinColumn] % 3 != 0)
						{
							for(reelFrames[j][spinColumn]--; reelFrames[j][spinColumn] % 3 != 0; reelFrames[j][spinColumn]--)
							{
								;
							}
						}
						// A cell equal to the one above it is moved on by 3 frames, wrapping at the
						// frame count as while spinning.
						if(j != 0
							&& reelFrames[j][spinColumn] == reelFrames[j - 1][spinColumn])
						{
							reelFrames[j][spinColumn] += 3;
							if(reelFrames[j][spinColumn] >= reels[0]
								.getFrameCount())
							{
								reelFrames[j][spinColumn] = 0;
							}
						}
					}

					// Later columns start faster and stop sooner: a spinDelay of 120 becomes 120 /
					// 16 = 7, and a spinSpeed of 7 becomes 3.
					spinColumn++;
					spinning = true;
					stopNextReel = false;
					spinDelay /= 16;
					spinSpeed -= 4;
					// Setting frameCount to 1 restarts the pacing count for the next column.
					frameCount = 1;
					if(spinColumn > 2)
					{
						// all columns stopped: evaluate the result
						spinColumn = 0;
						for(int i = 0; i < reelColumns; i++)
						{
							// Each row compares its cells side by side, scoring 0, 1 or 2 pairs.
							// The best row is picked again after every pair; ties go to the higher
							// row index, so all-zero counts give matchCount 0 and winRow 2.
							for(int k = 0; k < reelRows - 1;k++)
							{
								if(reelFrames[i][k] == reelFrames[i][k + 1])
								{
									matchCounts[i]++;
								}
								if(matchCounts[0] > matchCounts[1])
								{
									if(matchCounts[0] > matchCounts[2])
									{
										matchCount = matchCounts[0];
										winRow = 0;
									} else
									{
										matchCount = matchCounts[2];
										winRow = 2;
									}
								} else
								{
									if(matchCounts[1] > matchCounts[2])
									{
										matchCount = matchCounts[1];
										winRow = 1;
									} else
									{
										matchCount = matchCounts[2];
										winRow = 2;
									}
								}
								System.out.println((new StringBuffer()).append("Matchno ")
									.append(matchCount).append("  ")
									.append(winRow).toString());
							}
						}
						// With a bet of 100, one pair adds 50, two pairs add 200 and no pair takes
						// 100 without going below 0; the bet is charged only here, on a loss.
						switch(matchCount)
						{
						default:
							break;

						case 1:
							credits += betAmount / 2;
							playSound(2);
							break;

						case 2:
							credits += betAmount << 1;
							playSound(2);
							break;

						case 0:
							credits -= betAmount;
							if(credits <= 0)
							{
								credits = 0;
							}
							noMatch = true;
							break;
						}
						// Saving here keeps the total across restarts, and resetSpin clears
						// spinLocked so bets and spins are accepted again.
						frameCount = 0;
						Storage.write("credits", (new StringBuffer()).append("").append(credits).toString());
						resetSpin();
					}
				}
				stepReels();
				frameCount++;
			}
			for(int i = 0; i < reelColumns; i++)
			{
				for(int j = 0; j < reelRows; j++)
				{
					// Each sprite is centered in its cell: with reelX 0, cellWidth 80 and a
					// 60-pixel sprite, x = 40 - 30 = 10.
					reelSprites[i][j].setPosition(reelX[i][j] + cellWidth / 2
						- reelSprites[i][j].getWidth() / 2, reelY[i][j]
						+ cellHeight / 2
						- reelSprites[i][j].getHeight() / 2);
					reelSprites[i][j].setFrame(reelFrames[i][j]);
					reelSprites[i][j].paint(g);
				}
			}
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception in AIOfGame - - - - - - - -  ").append(exception).toString());
		}
	}

	/**
	 * Adds i coins, saves the total and re-reads it through loadCredits, which clears noCredits
	 * when the saved total is not "0".
	 */
	public final void addCredits(int i)
	{
		credits += i;
		Storage.write("credits", (new StringBuffer()).append("").append(credits).toString());
		buyButton.setFrame(0);
		loadCredits();
	}

	/**
	 * Marks no purchase pending, so the next construction keeps the saved total instead of
	 * granting 250; the value read back is discarded.
	 */
	public static void resetPurchase()
	{
		Storage.write("purchase", "false");
		Storage.read("purchase");
	}

	/**
	 * On ticks where frameCount divides by spinSpeed, advances every row of each column from
	 * spinColumn on by one frame, wrapping at the reel frame count. Each time frameCount also
	 * divides by spinDelay the spin slows: from the start values the delay runs 120, 30, 15, 8, 4,
	 * 2, 1 while spinSpeed climbs from 1 to 7, and the column stops when spinSpeed passes 7 or the
	 * delay reaches 1.
	 */
	private void stepReels()
	{
		if(!spinning)
		{
			return;
		}
		if(frameCount % spinSpeed != 0)
		{
			return;
		}
		for(int i = spinColumn; i < reelColumns; i++)
		{
			for(int j = 0; j < reelRows; j++)
			{
				reelFrames[j][i]++;
				if(reelFrames[j][i] >= reels[0].getFrameCount())
				{
					reelFrames[j][i] = 0;
				}
				if(frameCount % spinDelay != 0)
				{
					continue;
				}
				// slow the spin down step by step until the column stops
				spinSpeed++;
				// With frameCount at 1, the delay of 2 or more left afterwards no longer divides
				// it, so the rest of this pass slows the spin no further.
				frameCount = 1;
				spinDelay -= spinDelay / 2;
				if(spinDelay > 30)
				{
					spinDelay -= spinDelay / 2;
				}
				if(spinSpeed > 7 || spinDelay <= 1)
				{
					spinning = false;
					stopNextReel = true;
					// On a stop the delay returns to 120 and the break leaves the row loop; the
					// check below then returns, so later columns are not stepped on this tick.
					spinDelay = 120;
					break;
				}
			}

			if(!spinning)
			{
				return;
			}
		}

	}

	/**
	 * An empty or "0" stored value means no coins: noCredits is set and frameCount reset so the
	 * no-credits blink starts from 0. Any other value goes through Integer.parseInt and must be a
	 * decimal integer.
	 */
	private void loadCredits()
	{
		String s = "";
		if((s = Storage.read("credits")).length() == 0 || s.equals("0"))
		{
			credits = 0;
			noCredits = true;
			frameCount = 0;
		} else
		{
			credits = Integer.parseInt(s);
			noCredits = false;
		}
	}

	private void loadImages()
	{
		try
		{
			// Sizes come from screen fractions; on a 240 by 320 screen the pause panel is 205 by
			// 69.
			pauseImage = Assets.scale(Image.createImage("/res/items/score/pause.png"),(int) (screenWidth * 0.8541666666666666D),(int) (screenHeight * 0.215625D));
			readyImage = Assets.scale(Image.createImage("/res/items/score/ready.png"), screenWidth, screenHeight);

			infoPanel.load(screenWidth, screenHeight);
			headerBar.load(1, screenHeight / 7);
			for(int i = 0; i < reelTypeCount; i++)
			{
				reels[i].load(1, screenWidth / 4, ((screenHeight - (screenHeight / 7)) * 3) / 16);
			}

			for(int i = 0; i < buttonCount; i++)
			{
				// Each button loads with its index, the header height and the top of the bottom
				// banner. The images below are created on every pass; spin and buy sizes use
				// buttons[0]'s spacing, which needs buttons[0] loaded first, as the first pass
				// does.
				buttons[i].load(i, headerBar.getHeight(), screenHeight
					- bannerHeight);
				spinImage = Assets.scale(Image.createImage("/res/items/score/spin.png"),2 * (int) (screenWidth * 0.25D),buttons[0].getSpacing() * 3);
				winImage = Assets.scale(Image.createImage("/res/items/score/winslot.png"),screenWidth,cellHeight / 2);
				noMatchImage = Assets.scale(Image.createImage("/res/items/score/score.png"),screenWidth / 2,screenHeight / 2);
				noCreditsImage = Assets.scale(Image.createImage("/res/items/score/score.png"),screenWidth,screenHeight / 2);
				buyImage = Assets.scale(Image.createImage("/res/items/score/buy.png"),2 * (int) (screenWidth * 0.25D),(buttons[0].getSpacing() << 1));
				soundImage = Assets.scale(Image.createImage("/res/items/score/sound.png"),
								2 * (int) (screenWidth * 0.125D),(int) (screenHeight * 0.09375D));
			}

			// An exception anywhere in this method is printed and the loads after it are skipped.
			resourceLoader.load();
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception loadImage--MyGameCanvas ").append(exception).toString());
		}
	}

	/**
	 * Sound, spin and buy images each hold two frames side by side, so each sprite takes half the
	 * image width per frame. Spin sits 3 pixels from the right edge at the first bet button's top;
	 * buy sits in the top-right corner.
	 */
	private void createSprites()
	{
		try
		{
			for(int i = 0; i < reelTypeCount; i++)
			{
				reels[i].create();
				reels[i].getSprite().setFrameSequence(reels[i].getFrameSequence());
			}

			for(int i = 0; i < buttonCount; i++)
			{
				buttons[i].create(i);
			}

			soundToggle = new Sprite(soundImage, soundImage.getWidth()
				/ 2, soundImage.getHeight());
			spinButton = new Sprite(spinImage, spinImage.getWidth() / 2,
				spinImage.getHeight());
			spinButton.setPosition(screenWidth - spinButton.getWidth() - 3, buttons[0].getTop());
			buyButton = new Sprite(buyImage, buyImage.getWidth() / 2, buyImage.getHeight());
			buyButton.setPosition(screenWidth - buyButton.getWidth(), 0);
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception in createSprite MyCanvas ").append(exception).toString());
		}
	}

	/**
	 * Key -7 goes back, -5 acts on the selection, -2 and -1 step the selection forward or back
	 * with wrap-around, 5 plays a sound, # resumes and * pauses. Other screens pass keys to
	 * infoPanel, and every handled key ends with a repaint.
	 */
	protected final void keyPressed(int keycode)
	{
		if(!orientationOk)
		{
			return;
		}
		
		if(currentScreen == gameScreen)
		{
			switch(keycode)
			{
				case -7:
					midlet.back();
					break;

				case -5:	
					// On the top link (0) or the banner (baseButton + 1) this opens the link;
					// otherwise it resumes play on the game selection and stops or plays sound by
					// the toggle's frame.
					if(selectedButton == 0){
						openLink();
						break;
					}
					if(selectedButton == baseButton + 1){
						openLink();
						break;
					}
					if(hideButtons)
					{
						hideButtons = false;
					}
					selectedButton = 1;
					buttonHeld = true;
					if(soundToggle.getFrame() == 1)
					{
						coinManager.stop(1);
						break;
					}
					playSound(1);
					break;

				case -2: 
					if(!hideButtons)
					{
						hideButtons = true;
					}
					// Play stays held only when the selection lands on baseButton; passing
					// maxLevel wraps, e.g. 2 goes to 3 and becomes 0.
					selectedButton++;
					if(selectedButton != baseButton)
					{
						buttonHeld = false;
					}
					if(selectedButton == baseButton)
					{
						buttonHeld = true;
					}
					if(selectedButton > maxLevel)
					{
						selectedButton = minLevel;
					}
					if(selectedButton == 1)
					{
						if(!hideButtons && !showReady)
						{
							hideButtons = true;
						}
					}
					break;

				case -1:
					if(!hideButtons)
					{
						hideButtons = true;
					}
					// Going below minLevel wraps, e.g. 0 goes to -1 and becomes 2, with play
					// released.
					selectedButton--;
					if(selectedButton != baseButton)
					{
						buttonHeld = false;
					}
					if(selectedButton == baseButton)
					{
						buttonHeld = true;
					}
					if(selectedButton < minLevel)
					{
						selectedButton = maxLevel;
					}
					if(selectedButton == 1)
					{
						if(!hideButtons)
						{
							hideButtons = true;
						}
					}
					break;

				case KEY_NUM5:
					playSound(1);
					break;

				case KEY_POUND:
					if(hideButtons)
					{
						hideButtons = false;
					}
					buttonHeld = true;
					break;

				case KEY_STAR:
					if(!hideButtons)
					{
						hideButtons = true;
					}
					buttonHeld = false;
					break;

			
			}
		} else
		{
			infoPanel.handleKey(keycode);
		}
		repaint();
	}

	/**
	 * Only key -7 acts, and only while play is held: it releases play and goes back; the other
	 * listed keys fall through to a plain break.
	 */
	protected final void keyReleased(int keycode)
	{
		if(!orientationOk)
		{
			return;
		}
		if(!buttonHeld)
		{
			return;
		}
		switch(keycode)
		{
			case -7:
				buttonHeld = false;
				midlet.back();
				break;

			case -2: 
				
			case -1: 
				
			case KEY_NUM2:
				
			case KEY_NUM5:
				
			case KEY_NUM6:
				
			case KEY_NUM8:
				
				break;
				
			default:
				break;
			}
	}

	private void playSound(int sound)
	{
		// Sound plays only while the toggle shows frame 0.
		if(soundToggle.getFrame() == 0)
		{
			coinManager.play(sound);
		}
	}

	private void drawFooter(Graphics g)
	{
		try
		{
			// A 2-pixel green bar above the banner marks it while selected; the banner image is
			// centered with its top at screenHeight - bannerHeight.
			if(selectedButton == baseButton + 1)
			{
				g.setColor(0, 255, 0);
				g.fillRect(0, screenHeight - 2 - bannerHeight, screenWidth, 2);
			}
			g.drawImage(Links.adImage, getWidth() / 2
				- Links.adImage.getWidth() / 2, screenHeight
				- bannerHeight, 20);
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception drawAdd with GameCanvas : ")
				.append(exception).toString());
		}
	}

	protected final void pointerPressed(int i, int j)
	{
		// The left-column tests run in order, so each bet button's band is what is left from
		// buttons[0]'s top down to that button's bottom, measured with buttons[0]'s width and
		// height. A hit shows the pressed frame and, unless a spin is locked, sets bet 50, 70 or
		// 100 and the matching indicator frame.
		if(i <= buttons[0].getSprite().getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[0].getSprite().getY() + buttons[0].getSprite().getHeight())))
		{
			buttons[0].getSprite().setFrame(1);
			if(!spinLocked)
			{
				buttons[3].getSprite().setFrame(0);
				betAmount = 50;
			}
		} else
		if(i <= buttons[0].getSprite().getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[1].getSprite().getY() + buttons[0].getSprite().getHeight())))
		{
			buttons[1].getSprite().setFrame(1);
			if(!spinLocked)
			{
				buttons[3].getSprite().setFrame(1);
				betAmount = 70;
			}
		} else
		if(i <= buttons[0].getSprite().getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[2].getSprite().getY() + buttons[0].getSprite().getHeight())))
		{
			buttons[2].getSprite().setFrame(1);
			if(!spinLocked)
			{
				buttons[3].getSprite().setFrame(2);
				betAmount = 100;
			}
		} else
		if(i >= screenWidth - spinButton.getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[3].getSprite().getY() + buttons[3].getSprite()
				.getHeight())))
		{
			spinButton.setFrame(1);
		}
	}

	public final void hideNotify()
	{
		// The platform calls this when the canvas leaves the display; it stops sound 1.
		coinManager.stop(1);
	}

	/**
	 * Areas are tested in a fixed order and only the first match acts: ready dismissal, sound
	 * toggle, pause button, back corner, top link band, bottom banner, spin area and buy area.
	 * Afterwards the three bet buttons return to frame 0 whatever was hit.
	 */
	protected final void pointerReleased(int i, int j)
	{
		if(!orientationOk)
		{
			return;
		}
		if(currentScreen == gameScreen || currentScreen == pauseScreen)
		{
			// A tap within the first 10 paints of the ready image falls through to the tests
			// below.
			if(showReady && frameCount > 10 && i > 0 && i < screenWidth)
			{
				showReady = false;
				buttonHeld = true;
			} else
			if(i >= soundToggle.getX() && i <= soundToggle.getX() + soundToggle.getWidth()
				&& j <= soundToggle.getY() + soundToggle.getHeight())
			{
				// The y test checks only the toggle's bottom edge, as reset puts it at y 0; moving
				// to frame 1 mutes and stops sound 1.
				soundToggle.nextFrame();
				if(soundToggle.getFrame() == 1)
				{
					coinManager.stop(1);
				}
			} else
			if(i < (Assets.pauseButton.getWidth()+3) && j > screenHeight - Assets.pauseButton.getHeight())
			{
				// Frame 1 means running: a tap pauses, releases play, stops sound and shows frame
				// 0; frame 0 resumes play on the game selection.
				if(Assets.pauseButton.getFrame() == 1)
				{
					hideButtons = true;
					buttonHeld = false;
					Assets.pauseButton.setFrame(0);
					coinManager.stop(1);
				} else
				if(Assets.pauseButton.getFrame() == 0)
				{
					hideButtons = false;
					buttonHeld = true;
					selectedButton = 1;
					Assets.pauseButton.setFrame(1);
				}
			}
			else if(i > screenWidth - Assets.backImage.getWidth()
				&& j > screenHeight - Assets.backImage.getHeight())
			{
				midlet.back();
			} else if(j <= bannerHeight && showResults)
			{
				// The top band, bannerHeight tall, opens the link only while the results panel
				// shows.
				selectedButton = 0;
				openLink();
			}else if(j >= (screenHeight - Links.adImage.getHeight()))
			{
				// A tap on the bottom banner selects it, pauses and asks the platform to open
				// Links.adUrl; a failed request is printed.
				selectedButton = baseButton + 1;
				hideButtons = true;
				Assets.pauseButton.setFrame(0);
				try
				{
					midlet.platformRequest(Links.adUrl);
				}
				catch(Exception exception)
				{
					System.out.println((new StringBuffer()).append("Exception ").append(exception).toString());
				}
			} else if(i >= screenWidth - spinButton.getWidth() && j >= buttons[0].getTop()
				&& j < ((buttons[3].getSprite().getY() + buttons[3].getSprite()
					.getHeight())))
			{
				spinButton.setFrame(0);
				// A spin starts only when none is locked, no no-match message shows and the
				// freshly re-read total covers the bet, e.g. 60 coins and a bet of 100 start
				// nothing.
				if(!spinLocked && !noMatch)
				{
					loadCredits();
					if(!noCredits && credits >= betAmount)
					{
						spinLocked = true;
						spinning = true;
						matchCount = 0;
						for(int k = 0; k < reelColumns; k++)
						{
							matchCounts[k] = 0;
						}

						playSound(1);
					}
				}
			} else
			if(buttonHeld && i >= (screenWidth - buyImage.getWidth()) && j <= (buyImage.getHeight() + 15))
			{
				try
				{
					// ScreenNo becomes 4 only once setdisplay and initPaymentAPI return without an
					// exception.
					System.out.println("IN-App PURCHASE ::: "+SlotMachineMania.ScreenNo);
					midlet.setdisplay();
					midlet.initPaymentAPI();	
					SlotMachineMania.ScreenNo = 4;
				}
				catch(Exception exception3)
				{
					
					System.out.println((new StringBuffer()).append("Exception in Initialization In app Payment -- - - -").append(exception3).toString());
				}				
			} 
			buttons[0].getSprite().setFrame(0);
			buttons[1].getSprite().setFrame(0);
			buttons[2].getSprite().setFrame(0);
		} else
		{
			
			if(currentScreen == infoScreen)
			{
				infoPanel.handlePointer(i, j);
			}
		}
	}

	protected final void pointerDragged(int i, int j)
	{
		// Same hit areas as pointerPressed, but a drag only shows pressed frames and never changes
		// the bet.
		if(i <= buttons[0].getSprite().getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[0].getSprite().getY() + buttons[0].getSprite().getHeight())))
		{
			buttons[0].getSprite().setFrame(1);
		} else
		if(i <= buttons[0].getSprite().getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[1].getSprite().getY() + buttons[0].getSprite().getHeight())))
		{
			buttons[1].getSprite().setFrame(1);
		} else
		if(i <= buttons[0].getSprite().getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[2].getSprite().getY() + buttons[0].getSprite().getHeight())))
		{
			buttons[2].getSprite().setFrame(1);
		} else
		if(i >= screenWidth - spinButton.getWidth() && j >= buttons[0].getTop()
			&& j < ((buttons[3].getSprite().getY() + buttons[3].getSprite()
				.getHeight())))
		{
			spinButton.setFrame(1);
		}
	}

	private void openLink()
	{
		// Pauses the game view and asks the platform to open Links.linkUrl; any exception from the
		// request is ignored.
		hideButtons = true;
		Assets.pauseButton.setFrame(0);
		try
		{
			midlet.platformRequest(Links.linkUrl);
		}
		catch(Exception exception) { }
	}

}
