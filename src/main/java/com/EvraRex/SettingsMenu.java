/*
 * Builds and runs a settings screen where music and effects volumes are edited, vibrate and grid
 * are toggled, and the values are stored or reverted through a shared GameDB. Initialize lays out
 * the labels and two volume scoreboards, then fills mMenuList in a fixed order that the other
 * methods index by number: 0 and 1 step music down and up, 2 and 3 step effects down and up, 4 and
 * 5 are the vibrate and grid toggles, 6 hides and saves, and 7 hides and reloads. UpdateTouch
 * records the touch point and handles taps, and UpdateScreen steps a volume on each update while
 * that point stays over a button. SetGameDB must run before Initialize, because Initialize ends by
 * calling Load.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DynamicScoreBoard;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.util.LinkedList;

public class SettingsMenu extends Menu{

    /**
     * Static, so one value is shared by every instance and by other classes. Load and taps on
     * toggle 4 write it.
     */
    static boolean mVibrateEnabled = true;
    static boolean mGridEnabled = true;
    /**
     * Kept from 0 to 100 by UpdateScreen. It is divided by 100 wherever it is passed to the audio
     * calls.
     */
    public static float mMusicVolume = 50.0f;
    public static float mSndFXVolume = 50.0f;
    /**
     * Set while an effects button (index 2 or 3) is held, so the next tap in UpdateTouch plays a
     * sample cue at the new effects volume.
     */
    private boolean mFXTouched;
    private ACS1Rectangle mMusicVolumeLabel;
    private ACS1Rectangle mSndFXVolumeLabel;
    private DynamicScoreBoard mMusicVolBoard;
    private DynamicScoreBoard mSndFXVolBoard;
    /**
     * The latest touch point, used by primTouched. UpdateTouch resets it to the origin on a tap.
     */
    private Vector2 mTouchLoc;
    private static ACS1Rectangle mGrid, mVibrate;
    static private GameDB smGameDB;

    /**
     * Must be called before Initialize, since Load dereferences smGameDB.
     */
    static void SetGameDB(GameDB db)
    {
            smGameDB = db;
    }

    public SettingsMenu()
    {
        super();
    }

    @Override
    public void Initialize()
    {
        super.Initialize();
        mTouchLoc = new Vector2();

        float vx = 25f;
        // Rows are placed as fractions of world height. With a height of 100, the music row sits
        // at 79.4, effects at 59.9, vibrate at 42.2, grid at 24.6 and the bottom buttons at 10.5.
        float vy = World.WorldMax().Y/2.37f;
        mVibrate = new ACS1Rectangle(new Vector2(vx, vy), 43f, 6f, "settings");
        mVibrate.AddToAutoDrawSet(7);
        mVibrate.SetSpriteSheetUsed(true);
        mVibrate.SetSpriteSheetTexture(1, 7, 0);
        // All four labels share one sprite sheet, and the current frame picks the caption: 0
        // music, 1 effects, 2 vibrate, 3 grid.
        mVibrate.SetSpriteSheetCurrentFrame(2);
        mVibrate.SetAsUIPrimitive(true);

        vy = World.WorldMax().Y/4.07f;
        mGrid = new ACS1Rectangle(new Vector2(vx, vy), 43f, 6f, "settings");
        mGrid.AddToAutoDrawSet(7);
        mGrid.SetSpriteSheetUsed(true);
        mGrid.SetSpriteSheetTexture(1, 7, 0);
        mGrid.SetSpriteSheetCurrentFrame(3);
        mGrid.SetAsUIPrimitive(true);

        vy = World.WorldMax().Y/1.26f;
        mMusicVolumeLabel = new ACS1Rectangle(new Vector2(25f, vy), 43f, 6f, "settings");
        mMusicVolumeLabel.AddToAutoDrawSet(7);
        mMusicVolumeLabel.SetSpriteSheetUsed(true);
        mMusicVolumeLabel.SetSpriteSheetTexture(1, 7, 0);
        mMusicVolumeLabel.SetSpriteSheetCurrentFrame(0);
        mMusicVolumeLabel.SetAsUIPrimitive(true);

        vy = World.WorldMax().Y/1.67f;
        mSndFXVolumeLabel = new ACS1Rectangle(new Vector2(25f, vy), 43f, 6f, "settings");
        mSndFXVolumeLabel.AddToAutoDrawSet(7);
        mSndFXVolumeLabel.SetSpriteSheetUsed(true);
        mSndFXVolumeLabel.SetSpriteSheetTexture(1, 7, 0);
        mSndFXVolumeLabel.SetSpriteSheetCurrentFrame(1);
        mSndFXVolumeLabel.SetAsUIPrimitive(true);

        int LabelAdj = (int) (World.WorldMax().Y * 0.75f);
        if (100/World.WorldMax().Y < 1.5)
        { LabelAdj = (int) (World.WorldMax().Y * 0.3f); }

        vy = World.WorldMax().Y/1.26f;
        // The scoreboard shows the volume as a number beside its row. Load then overwrites its
        // starting label with the stored value.
        mMusicVolBoard = new DynamicScoreBoard(new Vector2(90f, vy),
                50,
                Level.FONT_SIZE * 1.5f, Level.FONT_SIZE * 1.5f, 20);
        // With popping off, repeated label changes while a button is held don't trigger the pop
        // effect.
        mMusicVolBoard.SetPopOnScoreChange(false);

        vy = World.WorldMax().Y/1.67f;
        mSndFXVolBoard = new DynamicScoreBoard(new Vector2(90f, vy),
                50,
                Level.FONT_SIZE * 1.5f, Level.FONT_SIZE * 1.5f, 20);
        mSndFXVolBoard.SetPopOnScoreChange(false);

        ACS1Rectangle menuItem;
        vy = World.WorldMax().Y/1.26f;
        menuItem = new ACS1Rectangle(new Vector2(55f, vy), 12, 12, "minus");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetAsUIPrimitive(true);
        // Index 0. The order of these add calls fixes the indices tested in UpdateScreen,
        // UpdateTouch and Load, so any reordering must be matched there.
        mMenuList.add(menuItem);

        menuItem = new ACS1Rectangle(new Vector2(75f, vy), 12, 12, "plus");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetAsUIPrimitive(true);
        mMenuList.add(menuItem);

        vy = World.WorldMax().Y/1.67f;
        menuItem = new ACS1Rectangle(new Vector2(55f, vy), 12, 12, "minus");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetAsUIPrimitive(true);
        mMenuList.add(menuItem);

        menuItem = new ACS1Rectangle(new Vector2(75f, vy), 12, 12, "plus");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetAsUIPrimitive(true);
        mMenuList.add(menuItem);

        vy = World.WorldMax().Y / 2.35f;
        menuItem = new ACS1Rectangle(new Vector2(77f, vy), 13, 7, "onoff");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetSpriteSheetUsed(true);
        menuItem.SetSpriteSheetTexture(1, 2, 0);
        // On the toggles, frame 0 means enabled and frame 1 means disabled. UpdateTouch derives
        // the flag from this frame.
        menuItem.SetSpriteSheetCurrentFrame(0);
        menuItem.SetAsUIPrimitive(true);
        mMenuList.add(menuItem);

        vy = World.WorldMax().Y / 4.07f;
        menuItem = new ACS1Rectangle(new Vector2(77f, vy), 13, 7, "onoff");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetSpriteSheetUsed(true);
        menuItem.SetSpriteSheetTexture(1, 2, 0);
        menuItem.SetSpriteSheetCurrentFrame(0);
        menuItem.SetAsUIPrimitive(true);
        mMenuList.add(menuItem);

        vy = World.WorldMax().Y / 9.5f;
        menuItem = new ACS1Rectangle(new Vector2(40f, vy), 15, 7, "okcancel");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetSpriteSheetUsed(true);
        menuItem.SetSpriteSheetTexture(1, 2, 0);
        menuItem.SetSpriteSheetCurrentFrame(0);
        menuItem.SetAsUIPrimitive(true);
        mMenuList.add(menuItem);

        menuItem = new ACS1Rectangle(new Vector2(55f, vy), 15, 7, "okcancel");
        menuItem.AddToAutoDrawSet(7);
        menuItem.SetSpriteSheetUsed(true);
        menuItem.SetSpriteSheetTexture(1, 2, 0);
        // Frame 1 of the same two-frame sheet distinguishes index 7 from index 6.
        menuItem.SetSpriteSheetCurrentFrame(1);
        mMenuList.add(menuItem);
        menuItem.SetAsUIPrimitive(true);

        // Load runs after the items exist, because it sets the frames of items 4 and 5.
        Load();
        // The screen starts hidden until Display adds its pieces to draw layer 7.
        Hide();
    }
    /**
     * An empty result (nothing stored yet) loads the defaults: volumes 50, vibrate and grid on.
     * Otherwise four entries are expected: music volume, effects volume, vibrate flag, grid flag.
     * A flag starting with '1' means disabled. The volume entries must be integer text, or
     * parseInt throws.
     */
    public void Load()
    {
        LinkedList<String> datas = smGameDB.loadSettings();
        if(datas.isEmpty())
        {
            datas.add("50");
            datas.add("50");
            datas.add("0");
            datas.add("0");
        }
        if(!datas.isEmpty())
        {
            mMusicVolume = Integer.parseInt(datas.get(0));
            mMusicVolBoard.SetLabel((int)mMusicVolume);
            mSndFXVolume = Integer.parseInt(datas.get(1));
            mSndFXVolBoard.SetLabel((int)mSndFXVolume);
            // The toggle frame must match the flag, because a later tap flips the frame and reads
            // the flag back from it. For example, a stored "1" gives frame 1 (off), and a tap then
            // gives frame 0 and re-enables vibrate.
            if (datas.get(2).charAt(0) == '1') {
                mVibrateEnabled = false;
                mMenuList.get(4).SetSpriteSheetCurrentFrame(1);
            } else {
                mVibrateEnabled = true;
                mMenuList.get(4).SetSpriteSheetCurrentFrame(0);
            }
            if (datas.get(3).charAt(0) == '1') {
                mGridEnabled = false;
                mMenuList.get(5).SetSpriteSheetCurrentFrame(1);
            } else {
                mGridEnabled = true;
                mMenuList.get(5).SetSpriteSheetCurrentFrame(0);
            }
        }
    }
    @Override
    public void OffSet()
    {

    }

    void Save()
    {
        // Flags are stored inverted, with 1 meaning disabled, so that Load's default "0" entries
        // mean enabled.
        int GridEn  = 0;
        int VibrEn = 0;

        if (!mGridEnabled)
        { GridEn = 1; }
        if (!mVibrateEnabled)
        { VibrEn = 1; }

        // The casts truncate. Inside this class the volumes only move in whole steps from integer
        // text, so nothing is lost.
        smGameDB.saveSettings((int)mMusicVolume, (int)mSndFXVolume, VibrEn, GridEn);
    }

    @Override
    public void Display()
    {
        super.Display();
        int len = mMenuList.size();
        for (int i = 0; i < len; ++i)
        {mMenuList.get(i).AddToAutoDrawSet(7);}
        mMusicVolumeLabel.AddToAutoDrawSet(7);
        mSndFXVolumeLabel.AddToAutoDrawSet(7);
        mMusicVolumeLabel.AddToAutoDrawSet(7);
        mGrid.AddToAutoDrawSet(7);
        mVibrate.AddToAutoDrawSet(7);
        mMusicVolBoard.AddToAutoDrawSet(7);
        mSndFXVolBoard.AddToAutoDrawSet(7);

        // The level's scoreboards are faded only when a level pointer is set.
        if(mLevelPtr != null)
        {
            mLevelPtr.FadeScoreboards(true);
        }
    }

    @Override
    public void Hide() {
        super.Hide();
        int len = mMenuList.size();
        for (int i = 0; i < len; ++i)
        {mMenuList.get(i).RemoveFromAutoDrawSet();}
        mMusicVolumeLabel.RemoveFromAutoDrawSet();
        mSndFXVolumeLabel.RemoveFromAutoDrawSet();
        mMusicVolumeLabel.RemoveFromAutoDrawSet();
        mGrid.RemoveFromAutoDrawSet();
        mVibrate.RemoveFromAutoDrawSet();
        mMusicVolBoard.RemoveFromAutoDrawSet();
        mSndFXVolBoard.RemoveFromAutoDrawSet();

        if(mLevelPtr != null)
        {
            mLevelPtr.FadeScoreboards(false);
        }
    }

    /**
     * Uses a square of half-width 5 around the centre, with strict bounds. For a centre at (55,
     * y), X must lie strictly between 50 and 60, so touches on the edge miss.
     */
    boolean primTouched(ACS1Primitive p) {
        return (mTouchLoc.X < p.mCenter.X + 5 && mTouchLoc.X > p.mCenter.X -5
                && mTouchLoc.Y < p.mCenter.Y + 5 && mTouchLoc.Y > p.mCenter.Y -5);
    }
    @Override
    public void UpdateScreen()
    {
        super.UpdateScreen();
        int len = mMenuList.size();
        for (int i = 0; i < len; ++i)
        {
            ACS1Rectangle menu = mMenuList.get(i);

            // The check runs on every update while the touch point stays over a button, so holding
            // it moves the volume one unit per update.
            if(primTouched(menu))
            {
                menu.SetTextureTintColor(ACS1Color.Green);
                // Touching any other button clears the pending effects cue, and only indices 2 and
                // 3 set it again.
                mFXTouched = false;
                if(i == 0)
                {
                    // The volume is clamped at 0: at 0, pressing minus leaves the label and audio
                    // unchanged.
                    if(mMusicVolume > 0.0f)
                    {
                        mMusicVolume -= 1.0f;
                        mMusicVolBoard.SetLabel((int)mMusicVolume);
                        // Music changes are applied live. Effects volume is only used when a cue
                        // plays.
                        ACS1Base.ChangeVolumeBackgroundAudio(mMusicVolume / 100.0f);
                    }

                }
                else if(i == 1)
                {
                    if(mMusicVolume < 100.0f)
                    {
                        mMusicVolume += 1.0f;
                        mMusicVolBoard.SetLabel((int)mMusicVolume);
                        ACS1Base.ChangeVolumeBackgroundAudio(mMusicVolume / 100.0f);
                    }
                }
                else if(i == 2)
                {
                    mFXTouched = true;
                    if(mSndFXVolume > 0.0f)
                    {
                        mSndFXVolume -= 1.0f;
                        mSndFXVolBoard.SetLabel((int)mSndFXVolume);
                    }
                }
                else if(i == 3)
                {
                    mFXTouched = true;
                    if(mSndFXVolume < 100.0f)
                    {
                        mSndFXVolume += 1.0f;
                        mSndFXVolBoard.SetLabel((int)mSndFXVolume);
                    }
                }
            }
            else
            {
                // Buttons are reset to white once the touch point leaves them.
                if(menu.GetTextureTintColor() != ACS1Color.White)
                {
                    menu.SetTextureTintColor(ACS1Color.White);
                }
            }
        }
    }
    @Override
    public void UpdateTouch()
    {
        mTouchLoc = World.GetUnadjustedTouchLocation();
        int len = mMenuList.size();
        // The cue sounds on the tap that follows an effects adjustment, as a preview of the new
        // level.
        if (World.ScreenTapped() && mFXTouched) {
            ACS1Base.PlayACue("rez", mSndFXVolume / 100.0f);
            mFXTouched = false;
        }
        for (int i = 0; i < len; ++i) {
            ACS1Rectangle menu = mMenuList.get(i);
            if (World.ScreenTapped())
            {
                // On a tap, the touch point moves to the origin. All button centres have X of at
                // least 40, so the origin lies outside every box and a tap does not count as a
                // held press in UpdateScreen.
                mTouchLoc = Vector2.Zero();
            }
            if (World.PrimitiveTapped(menu)) {
                // Only the two toggles flip frames. The flag checks below read the frame after the
                // flip.
                if (i == 4 || i == 5) {
                    if (menu.GetSpriteSheetCurrentFrame() == 0)
                        menu.SetSpriteSheetCurrentFrame(1);
                    else {
                        menu.SetSpriteSheetCurrentFrame(0);
                    }
                }
                if (i == 4) {
                    mVibrateEnabled = menu.GetSpriteSheetCurrentFrame() == 0;
                }
                if (i == 5) {
                    mGridEnabled = menu.GetSpriteSheetCurrentFrame() == 0;
                }
                if (i == 6)
                {
                    // Hide runs before Save, and Save writes the current static values.
                    Hide();
                    Save();
                }
                if (i == 7) {
                    Hide();
                    // Reloading discards unsaved edits. The live background volume has already
                    // moved while stepping, so it is reset to the reloaded value on the next line.
                    Load();
                    ACS1Base.ChangeVolumeBackgroundAudio(mMusicVolume / 100.0f);
                    mNextLevel = -1;
                }
            }
        }
    }
}
