package com.BrisaVio;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.SoundManager;
import com.BrisaVio.Internal.Vector2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * World class holds the global world state and settings. Manages drawing, zooming, screen touch input,
 * screenshots, audio references, tints, conversion of touches to world locations, the box 2d physics world
 * reference, the camera, etc.
 */
public class World {
	
	/** static app name to name the app files **/
	public static String AppName = "Games";							
	
	/** ratio to go from the pixels meters to box ratio to pixels, used for box2d physics engine internal conversions **/
	public static final float PIXEL_TO_METER_RATIO=32;				
	
	/** whether the draw helper is drawing tiles according to y value or layer **/
	static boolean mDrawByY=false;									
	
	/** whether travelling is paused **/
	static boolean mPaused = false;									
	
	/** integer bounds of the world **/
	static int mWorldMinX,mWorldMinY,mWorldMaxX,mWorldMaxY;				
	
	/** draw helper **/
	static DrawHelper smDrawHelper;									
	
	/** sound manager for audio **/
	static SoundManager smSoundManager;								
	
	/** whether showing background or not **/
	static boolean mBGShowing=true;									
	
	/** draging state **/
	static boolean mDrag = false; 									
	
	/** current distance between the two pinching fingers **/
	private static float currDiff;									
	
	/** camera position **/
	static Vector2 mCameraPosition;									
	
	/** camera velocity **/
	static Vector2 mCameraVelocity;									
	
	/** current and last screen touch locations of both fingers **/
	static Vector2 mTouchCoordinates, mTouchCoordinates2,mLastTouchCoordinates,mLastTouchCoordinates2;	
	
	/** whether the current touch has moved **/
	static boolean mTouchMove;										
	
	/** key code of the last key press **/
	static int mKeyCode;											
	
	/** whether fingers (1&2) are inside the touch screen **/
	static boolean mFingerOneDown, mFingerTwoDown;					
	
	/** time the current long touch started **/
	static long mLongTouchStart;									
	
	/** background texture to be drawn **/
	static ACS1Rectangle mBackgroundTexture;						
	
	/** background color **/
	static ACS1Color mBgColor;										
	
	/** variables for pinch zooming **/
	static boolean mPinchZooming, mPinchZoomEnabled=true;
	/** pinch zoom minimum out **/
	static float mPinchZoomMin=1;
	/** pinch zoom max in **/
	static float mPinchZoomMax=3;
	/** current pinch zoom factor **/
	static float mTotalZoom=1;
	/** current zoom speed **/
	static float mPinchZoomSpeed=0.07f;
	/** last zoom distance **/
	static float mLastScaleDiff,mZoomDist; 						
	/** scaling up or down from pinching origin point**/
	static Vector2 mLastScaleDimensions,mZoomPoint, mWorldZoomedDimensions; 		
	/** whether a pinch is scaling up or down **/
	static boolean mScaleUp, mScaleDown;
	/** differences used for the zoom and pan/drag **/
	static float mZoomXCorrection,mZoomYCorrection;					
	/** used if a drag scrolls outside the bounds while zoomed **/
	static boolean mClampMinX,mClampMinY,mClampMaxX,mClampMaxY;		
	/** maximum and minimum allowed location world coords inside your world **/
	static Vector2 mMaxBoundPinch, mMinBoundPinch;					
	/** whether the screen was dragged while zoomed **/
	static boolean mDragZoomed=false;
	/** screen drag distances per finger, net drag distances all fingers, & total screen drag distance (component of netDrag)**/
	static int mNetDragX,mNetDragY,mDragDistance,mTotalDragDistance;
	/** long press time **/
	static int mLongPressTime=0;
	/** touch state flags for both fingers and whether multitouching **/
	static boolean mDownTouch, mPressedDown, mPressedDown2, mMultiTouching;
	/** (2 sided)need to set screen orientation based on device orientation **/
	static int mCurrOrientation, mActivityOrientation;				
	/** world bounds **/
	protected static Vector2 mWorldMin,mWorldMax;							
	/** screen shot that hasnt been taken yet **/
	static boolean mScreenShotNeeded=false;							
	/** wallpaper mode flag **/
	public static boolean mIsWallpaper=false;							
	/** unique identifier for first touch and second touch to register if they are valid, if they were moving,
	 * if they are initially touching or pressing down**/
	static int mTouchIndex=-1,mTouchIndex2=-1;						
	/** the last time in milliseconds there was an touch up in the screen**/
	static long mLastTouchUp=0;										
	/** true if the background color was updated **/
	static boolean mBgColorChanged=false;							
	/** true if the screen orientation was updated**/
	static boolean mScreenOriChanged=false;							
	/** true if the world size was updated**/
	static boolean mChangeWorldSize=false;							
	/** number of updates to do per frame **/
	private static int mUpdateSpeed=1;								
	/** whether to output fps to console or not**/
	static boolean mOutputFPS=false;								
	/** frame counter and start time for fps output **/
	static long frames, startTime;									
	/** number of ticks in a second **/
	final int TicksInASecond=60;									
	/** physics rate **/
	static float mBox2dStepRate=1f/30;				
	/** box 2d physics world **/
	static com.badlogic.gdx.physics.box2d.World mPhysicsWorld;			
	/** top and bottom echo, corresponding to top/bottom of screen pressed **/
	static ACS1Rectangle mTopEcho, mBottomEcho;						
	/**  aspect of heigth to width**/
	static float mAspect;											
	/** static top drag flag **/
	public static boolean mStaticTopDrag=false;


/**
 * Used to output how many frames are counted per second
 */
public static void outputFPS()
{
    frames++;
    // Counts calls and prints once more than one second (1e9 ns) has passed, then restarts. The
    // printed number is roughly the calls in the last second.
    if(System.nanoTime()-startTime>1000000000)
    {
            System.out.println("Lag Test"
                            + "fps: " + frames);
            startTime=System.nanoTime();
            frames=0;
    }
}

/**
 * Turns on outputting to the console how fast the game is updating
 * @param toOutput, whether to output this or not
 */
public static void SetOutputtingFPS(boolean toOutput)
{
    mOutputFPS=toOutput;
}

/**
 * Used to create the box 2d physics world, loading the native library fails if it is not found
 * @param gravity, the gravity (not the wizarding force!) in the game
 * @param doSleep, whether objects can fall asleep in the container world or not
 */
public static void CreatePhysicsWorld(Vector2 gravity, boolean doSleep)
{
    // The native library must load before the box2d World is built. If it is missing, loadLibrary
    // throws UnsatisfiedLinkError.
    System.loadLibrary("andenginephysicsbox2dextension");
    
    mPhysicsWorld = new com.badlogic.gdx.physics.box2d.World(gravity, doSleep);
    // Continuous collision checks stay off for every world made here.
    mPhysicsWorld.setContinuousPhysics(false);
}

/**
 * returns the internally held static box2d physics world, used typically to setup rigid bodies in the world
 * @return the Box 2D physics world
 */	
public static com.badlogic.gdx.physics.box2d.World GetPhysicsWorld()
{
    return mPhysicsWorld;
}

/**
 * Sets every primitive to be drawn based on the y height of the object. In other words, objects on top of the 
 * screen will draw beneath the objects on the bottom of the screen, I.e. not drawn at same depth
 * @param toDraw set to true to activate drawing base on y value set to false it it turns off this behavior
 * @param layerNumber, the layer to draw by y value
 */
public static void SetDrawByYValue(boolean toDraw, int layerNumber)
{
    ACS1Base.mDrawHelper.SetDrawByY(toDraw, layerNumber);
}

/**
 * Sets every primitive to be drawn based on the y height of the object. In other words, objects on top of
 * the  screen will draw beneath the objects on the bottom of the screen, I.e. not drawn at same depth
 * @param toDraw set to true to activate drawing base on y value set to false it it turns off this behavior
 */
public static void SetDrawByYValue(boolean toDraw)
{
    ACS1Base.mDrawHelper.SetDrawByY(toDraw, 0);
}

/**
 * Sets the camera of the world to the x and y position
 * @param X, the x position
 * @param Y, the y position
 */
public static void SetCameraPosition(float X, float Y)
{
    mCameraPosition.X = X;
    mCameraPosition.Y = Y;
}

/**
 * returns the camera position inside the world
 * @return the x and y coordinate of the camera 
 */		
public static Vector2 GetCameraPosition()
{
    // mCameraPosition is stored negated. The getters flip it back and return a new vector, so
    // editing the result does not move the camera.
    return new Vector2(-mCameraPosition.X,-mCameraPosition.Y);
}

/**
 * Sets the camera's velocity which is applied to all primitives in the game, by moving the internal camera
 * coordinate. This replaces previously set velocities. The passed in vector is negated.
 * @param velocity, the velocity vector to be applied to all primitives
 */
public static void SetCameraVelocity(Vector2 velocity)
{
    // Flips the caller's vector in place, so a vector reused after this call holds the opposite
    // sign.
    velocity.X = -velocity.X;
    velocity.Y = -velocity.Y;
	mCameraVelocity.Clone(velocity);
}

/**
 * Returns the velocity of the camera in vector format 
 * @return Vector2 representation of x,y velocity camera 
 */		
public static Vector2 GetCameraVelocity()
{
    // Returns the stored negated vector itself; changing it changes the camera velocity.
    return mCameraVelocity;
}

/**
 * Returns the x Velocity coordinate of the camera 
 * @return x component of x,y velocity camera 
 */		
public static float GetCameraVelocityX()
{
    return mCameraVelocity.X;
}

/**
 * Returns the y Velocity coordinate of the camera 
 * @return y component of x,y velocity camera 
 */		
public static float GetCameraVelocityY()
{
    return mCameraVelocity.Y;
}

/**
 * Returns the x position coordinate of the camera 
 * @return x component of x,y position camera 
 */		
public static float GetCameraPositionX()
{
    return -mCameraPosition.X;
}

/**
 * Returns the y position coordinate of the camera 
 * @return y component of x,y position camera 
 */		
public static float GetCameraPositionY()
{
    return -mCameraPosition.Y;
}

/**
 * sets the background color of the world, also applied to the background texture if there is one
 * @param color the color to change the background to
 */		
public static void SetBackgroundColor(ACS1Color color)
{
    // The first call allocates; later calls update the same object, so existing references see the
    // new color.
    if(mBgColor==null)
            mBgColor=new ACS1Color(color);
    else
            mBgColor.SetColor(color);

    if(mBackgroundTexture!=null)
            mBackgroundTexture.SetColor(color);

    mBgColorChanged=true;
}

/**
 * Pauses or resumes travelling
 * @param isPaused, whether the portion of the game tied to scenes is paused or running
 */		
public static void PauseTravelling(boolean isPaused)
{
    mPaused=isPaused;
}

/**
 * Whether two fingers are currently multitouching the screen
 * @return true if there are two fingers touched, false otherwise  
 */		
public static boolean IsMultitouched()
{
    return mMultiTouching;
}

/**
 * Sets the size of the world coordinates, the height follows from the width and the screen aspect
 * @param min, sets the min of the world x and y bottom left coordinate 
 * @param width, the horizontal width of the world
 */		
public static void SetWorldCoordinates(Vector2 min,int width)
{
    int minX, minY;
    // Min is truncated toward zero for the int bounds while mWorldMin keeps the float value. A min
    // of (2.7, -1.5) gives int bounds 2 and -1.
    minX = (int) min.X;
    minY = (int) min.Y;

    World.mWorldMinX = minX;
    World.mWorldMinY = minY;

    // Height follows the screen aspect: width 800 at aspect 0.6 gives 480. mAspect must already be
    // set, or the height comes out 0.
    int height=(int)(width*mAspect);	

    World.mWorldMaxX = World.mWorldMinX + width;
    World.mWorldMaxY = World.mWorldMinY + height;

    if(mWorldMin==null)
            mWorldMin=new Vector2(min);
    else	
            mWorldMin.Clone(min);

    // Built from the int bounds, so mWorldMax holds whole numbers even when min did not.
    mWorldMax=new Vector2(mWorldMaxX, mWorldMaxY);

    mChangeWorldSize=true;
    // The echoes are placed from mWorldMin and mWorldMax, so those must be updated first. The top
    // label is a tenth of WorldMax().X (80 for 800), at the left edge 30 units below the top.
    if(mTopEcho!=null)
    {
            mTopEcho.SetLabelSize(WorldMax().X/10);
            mTopEcho.SetCenter(new Vector2(mWorldMin.X+mTopEcho.GetLabelSize()/2,mWorldMax.Y-30-mTopEcho.GetLabelSize()/2));
    }

    if(mBottomEcho!=null)
    {
            // The bottom label is a thirtieth of WorldMax().X and sits in the lower-left corner.
            mBottomEcho.SetLabelSize(WorldMax().X/30);
            mBottomEcho.SetCenter(new Vector2(mWorldMin.X+(mBottomEcho.GetLabelSize())/2,mWorldMin.Y+mBottomEcho.GetLabelSize()/2));
    }

    // Re-applying the same texture name resizes the background to the new bounds.
    if(mBackgroundTexture!=null)
            SetBackgroundTexture(mBackgroundTexture.GetTexture());

    // Resets the pinch bounds to the whole world, replacing any earlier SetPinchZoomBoundaries.
    // Both vectors must already exist.
    mMaxBoundPinch.Clone(mWorldMax);
    mMinBoundPinch.Clone(mWorldMin);

    // The draw helper gets the int bounds, not the float mWorldMin.
    DrawHelper.SetWorldCoordinates(World.mWorldMaxX, World.mWorldMaxY, World.mWorldMinX, World.mWorldMinY);

    ACS1Base.mWorldNeedsScale=true;
}

/**
 * Sets the current game state to require a screen shot
 */		
public static void Screenshot()
{
    mScreenShotNeeded=true;
}

/**
 * Reads the screen pixels and converts them from RGBA to a bottom-up flipped ARGB bitmap
 * @return a bitmap representing what is on the screen
 */		
static Bitmap SavePixels()
{
    int w= (int) DrawHelper.mScreenW;
    int h= (int) DrawHelper.mScreenH;
    int x=0;
    int y=0;
    // With x and y both 0 this is w*h, one int per pixel, which is what glReadPixels fills with 4
    // RGBA bytes per pixel.
    int b[]=new int[(x+w)*(y + h)];
    int bt[]=new int[w*h];
    IntBuffer ib=IntBuffer.wrap(b);
    ib.position(0);
    ACS1Base.mGL.glReadPixels(x, y, (int) DrawHelper.mScreenW,
                    (int) DrawHelper.mScreenH,
                    GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

    for(int i=0, k=0; i<h; i++, k++)
    {
            for(int j=0; j<w; j++)
            {
                    // swap the red and blue channels
                    int pix=b[i*w+j];
                    // Swaps the red and blue bytes and keeps alpha and green in place, so
                    // 0xAABBGGRR becomes 0xAARRGGBB, the channel order that Bitmap's ARGB_8888
                    // ints use.
                    int pb=(pix>>16)&0xff;
                    int pr=(pix<<16)&0x00ff0000;
                    int argb=(pix&0xff00ff00) | pr | pb;
                    // GL rows start at the bottom of the screen and bitmap rows start at the top,
                    // so row i lands at h-i-1. With h=480, row 0 becomes row 479. k always equals
                    // i.
                    bt[(h-k-1)*w+j]=argb;
            }
    }

    return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
}

/**
 * Saves the screen as a png after a screen shot was requested
 */			
static void SavePNG()
{
    Bitmap bmp = SavePixels();
    try {
            // mkdir creates only the last folder. A missing parent leads to FileNotFoundException,
            // which is printed and otherwise ignored.
            String filePath="/sdcard/" + AppName + "/";
            // The file name is the app name plus the current milliseconds, so shots taken in
            // different milliseconds get distinct files.
            String fileName=AppName + System.currentTimeMillis();
            File screenshot= new File(filePath);
            screenshot.mkdir();
            FileOutputStream fos = new FileOutputStream(filePath + 
                            fileName + ".png");
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Flush and close each catch their own error, so a failed flush still closes the
            // stream.
            try {
                    fos.flush();
            } catch (IOException e) {
                    e.printStackTrace();
            }
            try
            {
                    fos.close();
            } catch (IOException e)
            {
                    e.printStackTrace();
            }
    }catch (FileNotFoundException e) {
            e.printStackTrace();
    }
}

/**
 * sets the background in the world to the texture represented by file name
 *@param texName, sets the background pic to the texName argument passed to it, 
 * can also be thought of drawing an image that covers the entire world 
 */		
public static void SetBackgroundTexture(String texName)
{
    mBackgroundTexture.SetTexture(texName);
    // Centered on the midpoint of the int bounds. Each half is integer-divided separately, so min
    // 0 and max 801 center at 400.
    mBackgroundTexture.SetCenter(new Vector2(World.mWorldMaxX/2 + World.mWorldMinX/2, World.mWorldMaxY/2 + World.mWorldMinY/2));
    mBackgroundTexture.SetDimension((World.mWorldMaxX-World.mWorldMinX), (World.mWorldMaxY-World.mWorldMinY));	
}

/**
 * tells the caller whether the background is currently set to draw or not
 * @return returns true is background is drawing false otherwise
 */		
public static boolean BackgroundShowing()
{
    return mBGShowing;
}

/**
 * returns the file name of the texture used for the background
 * @return returns the string representing the file name of the background texture
 */		
public static String GetBackgroundTexture()
{
    return mBackgroundTexture.GetTexture();
}

/**
 * Sets the tint color of the background texture
 * @param color the RGBA color to make the background texture
 */		
public static void SetBackgroundTextureTintColor(ACS1Color color)
{
    mBackgroundTexture.SetTextureTintColor(color);
}
/**
 * returns the current smallest values of the world in "world" coordinates
 * @return the bottom left bound of the world
 */		
public static Vector2 WorldMin()
{
    return mWorldMin;
}

/**
 * returns the current highest values of the world bounds in "world" coordinates
 * @return the top right coordinate of the world 
 */		
public static Vector2 WorldMax()
{
    return mWorldMax;
}

/**
 * returns the current size of the world, where x is width of world, y is height
 * @return the size of the world in vector format
 */
public static Vector2 WorldDimension()
{
    // Width in X and height in Y, as max minus min.
    return Vector2.subtract(mWorldMax,mWorldMin);
}


/**
 * Simply checks whether the primative is outside of world bounds or not.
 * @param prim object to be checked whether is outside the world bounds
 * @return true if primitive is outside the world, false otherwise 
 */
public static boolean OutsideWorldBounds(ACS1Primitive prim)
{
    Vector2 max = prim.GetMaxBound(),min = prim.GetMinBound();
    // True only when wholly outside; sharing an edge or partly overlapping counts as inside.
    return  (min.X>mWorldMax.X || max.X<mWorldMin.X || min.Y>mWorldMax.Y || max.Y<mWorldMin.Y) ? true: false;
}

/**
 * checks on which side of the world bounds the passed in object is
 * @param prim object to be checked if hitting bound
 * @return returns BoundColliideStatus enum denoting if hit top, bottom right, left or not at all
 */
public static ACS1Base.BoundCollideStatus CollideWorldBound(ACS1Primitive prim)
{
    float maxX = prim.GetMaxBoundX();
    float maxY = prim.GetMaxBoundY();
    float minX = prim.GetMinBoundX();
    float minY = prim.GetMinBoundY();
    // Only one side is reported, tested right, left, top, bottom in that order. An object past the
    // top-right corner reports CollideRight.
    return maxX>mWorldMax.X ? ACS1Base.BoundCollideStatus.CollideRight : minX<mWorldMin.X? ACS1Base.BoundCollideStatus.CollideLeft : 
            maxY>mWorldMax.Y? ACS1Base.BoundCollideStatus.CollideTop : minY<mWorldMin.Y? ACS1Base.BoundCollideStatus.CollideBottom : 
            ACS1Base.BoundCollideStatus.InsideBound;
}

/**
 * object collision against the world bounds, moving the object back inside the world if it hit one
 * @param prim passed in primitive to check for collision against world bounds and setting to a valid place
 * @return BoundColliideStatus enum denoting if hit top, bottom right, left or not at all
 */		
public static ACS1Base.BoundCollideStatus ClampAtWorldBound(ACS1Primitive prim)
{
    ACS1Base.BoundCollideStatus status = CollideWorldBound(prim);
    if(status!=ACS1Base.BoundCollideStatus.InsideBound)
    {			
            float maxX = prim.GetMaxBoundX();
            float maxY = prim.GetMaxBoundY();
            float minX = prim.GetMinBoundX();
            float minY = prim.GetMinBoundY();
            // Keeps the center a fifth of the object's size in from the edge. An object 50 wide
            // gets 10 units of padding.
            float xPadding = ((maxX-minX)/5f);
            float yPadding = ((maxY-minY)/5f);
            // World bounds are shifted by the stored camera value, so the limits are in the same
            // space as the primitive's center.
            float maxCenterX = (mWorldMax.X - mCameraPosition.X)-xPadding;
            float maxCenterY = (mWorldMax.Y - mCameraPosition.Y)-yPadding;
            float minCenterX = (mWorldMin.X - mCameraPosition.X)+xPadding;
            float minCenterY = (mWorldMin.Y - mCameraPosition.Y)+yPadding;
            float centerX = prim.GetCenterX(), centerY = prim.GetCenterY();

            // Right and top limits are applied before left and bottom, so if the allowed range is
            // empty the left or bottom limit wins.
            centerX = (centerX > maxCenterX) ? maxCenterX : centerX;
            centerY = (centerY > maxCenterY) ? maxCenterY : centerY;
            centerX = (centerX < minCenterX) ? minCenterX : centerX;
            centerY = (centerY < minCenterY) ? minCenterY : centerY;
            prim.SetCenterX(centerX);
            prim.SetCenterY(centerY);
    }
    // Returns what CollideWorldBound saw before the object was moved.
    return status;
}

/**
 * Has the first touch down recently
 * @return true if the first touch is down in the last frame of computed game state
 */		
public static boolean ScreenPressed()
{
    if(mTouchIndex==-1)return false;
    // Code 4 or the pressed flag counts; a tap (code 5) alone does not.
    if(mTouchIndex==4 || mPressedDown)
    {
            return true;
    }
    return false;
}

/**
 * First touch has tapped, quickly came down and up
 * @return true if first screen touch was a tap
 */		
public static boolean ScreenTapped()
{
    if(mTouchIndex==-1)return false;
    if(mTouchIndex==5)
    {
            return true;
    }
    return false;
}

/**
 * Has a certain multitouch tapped, quickly came down and up, index starts counting from 1
 * @return true if the screen touch with that index was a tap
 */		
public static boolean ScreenTapped(int index)
{
    if(mTouchIndex==-1&& mTouchIndex2==-1)return false;
    // Any index other than 1 or 2 returns false.
    if((index==1 && mTouchIndex==5) || (index==2 && mTouchIndex2==5))
    {
            return true;
    }
    return false;
}

/**
 * Has the first touch down recently
 * @return true if the first touch is down in the last frame of computed game state
 */		
public static boolean ScreenFirstTouchDown()
{
    if(mTouchIndex==-1)return false;
    // Code 3 marks the first frame of a touch.
    return (mTouchIndex==3) ? true : false;

}

/**
 * Has a certain multitouch down recently, index starts counting from 1
 * @return true if the touch with that index is down in the last frame of computed game state
 */		
public static boolean ScreenFirstTouchDown(int index)
{
    if(mTouchIndex==-1 && mTouchIndex2==-1)return false;
    return (index==1 && mTouchIndex==3) || (index==2 && mTouchIndex2==3) ? true : false;
}


/**
 * Deletes all the non-background audio which was loaded up.
 * @see #LoadAudio(String, int)
 */
public static void DeleteNonBGAudio()
{
    smSoundManager.DeleteNonBGAudio();
}

/**
 * returns the touch location of the primary finger, first touch
 */		
public static Vector2 GetTouchLocation()
{
    if(mActivityOrientation==mCurrOrientation)
    {
            // Screen position goes to world units, then the camera, zoom correction and drag
            // offset are removed, and the result is divided by the zoom. Example: 400 with camera
            // 0, correction -200, drag 0 and zoom 2 gives (400+200)/2 = 300.
            return new Vector2((DrawHelper.ScreenToWorldX(mTouchCoordinates.X)-mCameraPosition.X-mZoomXCorrection-ACS1Base.mDragScreen.X)/mTotalZoom
                            ,(DrawHelper.ScreenToWorldY(mTouchCoordinates.Y)-mCameraPosition.Y-mZoomYCorrection-ACS1Base.mDragScreen.Y)/mTotalZoom);
    }
    else if(mActivityOrientation==0)
    {
            // When the activity is landscape (0) but the game orientation differs, screen Y feeds
            // world X and screen X feeds world Y.
            return new Vector2((DrawHelper.ScreenToWorldY(mTouchCoordinates.Y)-mCameraPosition.X-mZoomXCorrection-ACS1Base.mDragScreen.X)/mTotalZoom,
                            (DrawHelper.ScreenToWorldX(mTouchCoordinates.X)-mCameraPosition.Y-mZoomYCorrection-ACS1Base.mDragScreen.Y)/mTotalZoom);
    }
    // Remaining case: the axes are swapped and mirrored from the world maximum.
    return new Vector2(mWorldMaxX - (DrawHelper.ScreenToWorldY(mTouchCoordinates.Y) -
                    (-mCameraPosition.X - mZoomXCorrection-ACS1Base.mDragScreen.X))/mTotalZoom,
                    mWorldMaxY - (DrawHelper.ScreenToWorldX(mTouchCoordinates.X) -
                    (mCameraPosition.Y - mZoomYCorrection-ACS1Base.mDragScreen.Y))/mTotalZoom);
}
/**
 * if there are two fingers touch the screen get the touch location for the argument
 * @param num the number of the finger touch screen, 1 for 1st, 2 for second
 */		
public static Vector2 GetTouchLocation(int num)
{
    // Any num other than 1 reads the second finger.
    if(num==1)
    {
            if(mActivityOrientation==mCurrOrientation)
            {
                    return new Vector2((DrawHelper.ScreenToWorldX(mTouchCoordinates.X)-mCameraPosition.X-mZoomXCorrection-ACS1Base.mDragScreen.X)/mTotalZoom,
                                    (DrawHelper.ScreenToWorldY(mTouchCoordinates.Y)-mCameraPosition.Y-mZoomYCorrection-ACS1Base.mDragScreen.Y)/mTotalZoom);
            }
            else if(mActivityOrientation==0)
            {
                    return new Vector2((DrawHelper.ScreenToWorldY(mTouchCoordinates.Y)-mCameraPosition.X-mZoomXCorrection-ACS1Base.mDragScreen.X)/mTotalZoom,
                                    (DrawHelper.ScreenToWorldX(mTouchCoordinates.X)-mCameraPosition.Y-mZoomYCorrection-ACS1Base.mDragScreen.Y)/mTotalZoom);
            }
            return new Vector2(mWorldMaxX - (DrawHelper.ScreenToWorldY(mTouchCoordinates.Y) -
                            (-mCameraPosition.X - mZoomXCorrection-ACS1Base.mDragScreen.X))/mTotalZoom,
                            mWorldMaxY - (DrawHelper.ScreenToWorldX(mTouchCoordinates.X) -
                            (mCameraPosition.Y - mZoomYCorrection-ACS1Base.mDragScreen.Y))/mTotalZoom);
    }
    else
    {
            if(mActivityOrientation==mCurrOrientation)
            {
                    return new Vector2((DrawHelper.ScreenToWorldX(mTouchCoordinates2.X)-mCameraPosition.X-mZoomXCorrection-ACS1Base.mDragScreen.X)/mTotalZoom,
                                    (DrawHelper.ScreenToWorldY(mTouchCoordinates2.Y)-mCameraPosition.Y-mZoomYCorrection-ACS1Base.mDragScreen.Y)/mTotalZoom);
            }
            else if(mActivityOrientation==0)
            {
                    return new Vector2((DrawHelper.ScreenToWorldY(mTouchCoordinates2.Y)-mCameraPosition.X-mZoomXCorrection-ACS1Base.mDragScreen.X)/mTotalZoom,
                                    (DrawHelper.ScreenToWorldX(mTouchCoordinates2.X)-mCameraPosition.Y-mZoomYCorrection-ACS1Base.mDragScreen.Y)/mTotalZoom);
            }
            return new Vector2(mWorldMaxX - (DrawHelper.ScreenToWorldY(mTouchCoordinates2.Y) -
                            (-mCameraPosition.X - mZoomXCorrection-ACS1Base.mDragScreen.X))/mTotalZoom,
                            mWorldMaxY - (DrawHelper.ScreenToWorldX(mTouchCoordinates2.X) -
                            (mCameraPosition.Y - mZoomYCorrection-ACS1Base.mDragScreen.Y))/mTotalZoom);

    }
}

/**
 * Same orientation handling as GetTouchLocation, but with no camera, zoom or drag applied. This is
 * the position used for UI primitives.
 */
public static Vector2 GetUnadjustedTouchLocation()
{
    if(mActivityOrientation==mCurrOrientation)
    {
            return new Vector2(DrawHelper.ScreenToWorldX(mTouchCoordinates.X),DrawHelper.ScreenToWorldY(mTouchCoordinates.Y));
    }
    else if(mActivityOrientation==0)
    {
            return new Vector2(DrawHelper.ScreenToWorldY(mTouchCoordinates.Y),DrawHelper.ScreenToWorldX(mTouchCoordinates.X));
    }
    return new Vector2(mWorldMaxX - DrawHelper.ScreenToWorldY(mTouchCoordinates.Y), mWorldMaxY - DrawHelper.ScreenToWorldX(mTouchCoordinates.X));
}
public static Vector2 GetUnadjustedTouchLocation(int index)
{
    // Any index other than 1 reads the second finger.
    if(index==1)
    {
            if(mActivityOrientation==mCurrOrientation)
            {
                    return new Vector2(DrawHelper.ScreenToWorldX(mTouchCoordinates.X),DrawHelper.ScreenToWorldY(mTouchCoordinates.Y));
            }
            else if(mActivityOrientation==0)
            {
                    return new Vector2(DrawHelper.ScreenToWorldY(mTouchCoordinates.Y),DrawHelper.ScreenToWorldX(mTouchCoordinates.X));
            }
            return new Vector2(mWorldMaxX - DrawHelper.ScreenToWorldY(mTouchCoordinates.Y), mWorldMaxY - DrawHelper.ScreenToWorldX(mTouchCoordinates.X));
    }
    else
    {
            if(mActivityOrientation==mCurrOrientation)
            {
                    return new Vector2(DrawHelper.ScreenToWorldX(mTouchCoordinates2.X),DrawHelper.ScreenToWorldY(mTouchCoordinates2.Y));
            }
            else if(mActivityOrientation==0)
            {
                    return new Vector2(DrawHelper.ScreenToWorldY(mTouchCoordinates2.Y),DrawHelper.ScreenToWorldX(mTouchCoordinates2.X));
            }
            return new Vector2(mWorldMaxX - DrawHelper.ScreenToWorldY(mTouchCoordinates2.Y), mWorldMaxY - DrawHelper.ScreenToWorldX(mTouchCoordinates2.X));
    }
}
/**
 * applies the net drag of the first touch to the screen drag offset
 */		
static void DoScreenDrag()
{
    // Moves of 1 unit or less between samples are ignored, so a resting finger does not drag.
    float dragThreshold=1.f;
    // Only the first finger drags the screen.
    if(mPressedDown)
    {
            if(!mScreenOriChanged)
            {
                    // The direction comes from comparing the last and current touch; the amount
                    // comes from mNetDragX, not from this sample's difference. mTotalDragDistance
                    // adds it for both directions.
                    if(mLastTouchCoordinates.X > mTouchCoordinates.X && mLastTouchCoordinates.X-mTouchCoordinates.X>dragThreshold)
                    {
                            ACS1Base.mDragScreen.X -= mNetDragX;
                            mTotalDragDistance+=mNetDragX;
                            mDragZoomed=true;
                            mDrag=true;
                    }
                    else if(mLastTouchCoordinates.X < mTouchCoordinates.X && mTouchCoordinates.X-mLastTouchCoordinates.X>dragThreshold)
                    {
                            ACS1Base.mDragScreen.X += mNetDragX;
                            mTotalDragDistance+=mNetDragX;
                            mDragZoomed=true;
                            mDrag=true;
                    }
                    if(mLastTouchCoordinates.Y > mTouchCoordinates.Y && mLastTouchCoordinates.Y-mTouchCoordinates.Y>dragThreshold)
                    {
                            ACS1Base.mDragScreen.Y -= mNetDragY;
                            mTotalDragDistance+=mNetDragY;
                            mDragZoomed=true;
                            mDrag=true;
                    }
                    else if(mLastTouchCoordinates.Y < mTouchCoordinates.Y && mTouchCoordinates.Y-mLastTouchCoordinates.Y>dragThreshold)
                    {
                            ACS1Base.mDragScreen.Y += mNetDragY;
                            mTotalDragDistance+=mNetDragY;
                            mDragZoomed=true;
                            mDrag=true;
                    }
            }
            else
            {
                    // With a swapped orientation, only activity orientation 0 drags, and its X
                    // direction is reversed. Other activity orientations leave the offset
                    // untouched.
                    if(mActivityOrientation==0)
                    {
                            if(mLastTouchCoordinates.X > mTouchCoordinates.X && mLastTouchCoordinates.X-mTouchCoordinates.X>dragThreshold)
                            {
                                    ACS1Base.mDragScreen.X += mNetDragX;
                                    mTotalDragDistance+=mNetDragX;
                                    mDragZoomed=true;
                                    mDrag=true;
                            }
                            else if(mLastTouchCoordinates.X < mTouchCoordinates.X && mTouchCoordinates.X-mLastTouchCoordinates.X>dragThreshold)
                            {
                                    ACS1Base.mDragScreen.X -= mNetDragX;
                                    mTotalDragDistance+=mNetDragX;
                                    mDragZoomed=true;
                                    mDrag=true;
                            }
                            if(mLastTouchCoordinates.Y > mTouchCoordinates.Y && mLastTouchCoordinates.Y-mTouchCoordinates.Y>dragThreshold)
                            {
                                    ACS1Base.mDragScreen.Y -= mNetDragY;
                                    mTotalDragDistance+=mNetDragY;
                                    mDragZoomed=true;
                                    mDrag=true;
                            }
                            else if(mLastTouchCoordinates.Y < mTouchCoordinates.Y && mTouchCoordinates.Y-mLastTouchCoordinates.Y>dragThreshold)
                            {
                                    ACS1Base.mDragScreen.Y += mNetDragY;
                                    mTotalDragDistance+=mNetDragY;
                                    mDragZoomed=true;
                                    mDrag=true;
                            }
                    }
            }
    }
}

/**
 * returns whether a drag happened and resets the drag state
 * @return true if the screen was dragged since the last call, false otherwise
 */		
static boolean ToDrag(){
    // Read and clear: a second call returns false until another drag sets the flag.
    boolean toReturn=mDrag;
    mDrag=false;
    return toReturn;

}

/**
 * Marks the screen as dragged
 */
public static void PinchZoomedScreenDrag(){
    mDrag=true;
}



/**
 * Load Texture into memory
 * @param tex pngFile name
 */		
public static void LoadTexture(String tex)
{
    smDrawHelper.LoadTexture(tex);
}

/**
 * Wraps the sound manager's audio loading
 * @param filename of the audio file
 * @param soundCount number of copies of the audio to load
 */		
public static void LoadAudio(String filename, int soundCount)
{
    smSoundManager.LoadAud(filename, soundCount);
}

/**
 * Will display the world background when true, not show it otherwise.
 * @param toShow set to a true value to show the world, false to no longer show it
 */
public static void ShowBackground(boolean toShow)
{
    mBGShowing = toShow;
}

/**
 * sets how many instances of the audio can be played at once
 * @param soundName name of the audio
 * @param numTimesAtOnce the number of times can play the sound at a time
 */		
public static void SetPlayAtOnceLimit(String soundName,int numTimesAtOnce)
{
    smSoundManager.SetPlayLimits(soundName, numTimesAtOnce);
}


/**
 * Simply returns whether what is thought as the screen being held down for a while
 * @return whether a drag occurred and screen is being pressed or not
 */		
public static boolean ScreenLongTouched()
{
    // Needs more than 500 ms since the long touch began and the moved flag; a finger that stays
    // still never counts.
    return (System.currentTimeMillis()-mLongTouchStart>500 &&  mTouchMove) ? true : false;

}

/**
 * sets whether zooming is enabled now
 * @param isZooming set to true to enable zooming, set to false to stop zooming 
 */		
public static void SetPinchZoomEnabled(boolean isZooming)
{
    mPinchZoomEnabled=isZooming;
}
/**
 * indicates whether pinch zooming is currently enabled
 * @return true if pinch zooming is enabled and allowed, false otherwise
 */		
public static boolean IsPinchZoomingEnabled()
{
    return mPinchZoomEnabled;
}

/**
 * Sets the upper and lower bounds for pinch zooming
 * @param MinBound location of origin x,y to be pin zoom up to
 * @param MaxBound location of upper x, y to be pin zoom up to
 */		
public static void SetPinchZoomBoundaries(Vector2 MinBound,Vector2 MaxBound)
{
    // The next SetWorldCoordinates replaces these bounds again.
    mMinBoundPinch.Clone(MinBound);
    mMaxBoundPinch.Clone(MaxBound);
}

/**
 * @param max sets the max zoom in level, 1 is no zoom, 2 is twice, 3 is 3 times the normal screen, at least 1
 * */
public static void SetZoomAmount(float max)
{
    mPinchZoomMax=max;
    // Values below 1 become 1. A max of 1 disables zooming in.
    mPinchZoomMax=mPinchZoomMax<1 ? 1 : mPinchZoomMax;
}

/**
 * Speed of zooming in and out
 * @param speed sets the speed with which you zoom
 */		
public static void SetZoomSpeed(float speed)
{
    mPinchZoomSpeed= speed;
}

/**
 * Returns the x coordinate for the zoom point that you would be seeing/looking while pinch zooming in or out 
 *  without correction 
 * @return the x coordinate of zoom point
 */		
public static float GetZoomPointX()
{
    return mZoomPoint.X;
}

/**
 * Returns the y coordinate for the zoom point that you would be seeing/looking while pinch zooming in or out 
 *  without correction 
 * @return the y coordinate of zoom point
 */		
public static float GetZoomPointY()
{
    return mZoomPoint.Y;
}

/**
 * Returns the coordinate for the zoom point that you would be seeing/looking while pinch zooming in or out 
 *  without correction 
 * @return the x,y coordinate of zoom point in vector format
 */		
public static Vector2 GetZoomPoint()
{
    return mZoomPoint;
}

/**
 * returns the amount you have currently zoomed in the world as a factor
 * @return the amount you have zoomed in
 */		
public static float GetZoomAmount()
{
    return mTotalZoom;
}

/**
 * Total distance of screen drag
 * @return distance you have dragged the screen in total number of pixels
 */		

public static int GetTotalDragDistancePixels()
{
    return mTotalDragDistance;
}


public static void ZoomIn(float X,float Y)
{
    if(mTotalZoom<mPinchZoomMax)
    {
            mLastScaleDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mLastScaleDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            // mZoomDist is the per-event change in finger distance that PinchZoom sets. Dividing
            // by 100 means a 6 pixel spread adds 0.06. The max is checked before the add, so the
            // zoom can end one step past mPinchZoomMax.
            mTotalZoom += mZoomDist/100;
            if(mTotalZoom<1)
                    mTotalZoom=1;

            mWorldZoomedDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mWorldZoomedDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            float percentX=0,percentY=0;
            if(!World.mScreenOriChanged)
            {
                    percentX=X/(World.WorldMax().X-World.WorldMin().X);
                    percentY=Y/(World.WorldMax().Y-World.WorldMin().Y);
            }
            else
            {
                    percentX= Y/(World.WorldMax().X-World.WorldMin().X);
                    percentY=X/(World.WorldMax().Y-World.WorldMin().Y);
            }

            // Shifts the view by how much the zoomed world grew, times where the point sits in it,
            // so the point under the fingers stays put. Example: width 800 going from zoom 1 to
            // 1.06 grows by 48, and a point at X=400 (percent 0.5) moves the correction by -24.
            mZoomXCorrection = mZoomXCorrection -
                    ((mWorldZoomedDimensions.X-mLastScaleDimensions.X)*percentX);
            mZoomYCorrection = mZoomYCorrection -
                    ((mWorldZoomedDimensions.Y-mLastScaleDimensions.Y)*percentY);

            // Only records which pinch bound was crossed; PinchZoomWorldClamp applies it. Min is
            // tested before max, so at most one flag per axis is set here.
            if( (mZoomXCorrection)>mMinBoundPinch.X-mWorldMinX && (mCameraPosition.X-mMinBoundPinch.X)<=mWorldMinX)
                    mClampMinX = true;
            else if( (mWorldZoomedDimensions.X+mZoomXCorrection) < (mMaxBoundPinch.X-mWorldMinX) && 
                            (mMaxBoundPinch.X-mCameraPosition.X)<=mWorldMaxX)
                                    mClampMaxX = true;

            if( (mZoomYCorrection)>mMinBoundPinch.Y-mWorldMinY && (mCameraPosition.Y-mMinBoundPinch.Y)<=mWorldMinY)
                    mClampMinY = true;
            else if( (mWorldZoomedDimensions.Y+mZoomYCorrection) < (mMaxBoundPinch.Y-mWorldMinY) && 
                            (mMaxBoundPinch.Y-mCameraPosition.Y)<=mWorldMaxY)
                                    mClampMaxY = true;
    }
    // Cleared whether or not a step was taken, so each zoom request is consumed once.
    mScaleUp=false;
}

public static void ZoomOut(float X,float Y)
{
    // Runs only while above mPinchZoomMin, and the floor at 1 below stops any overshoot.
    if(mTotalZoom>mPinchZoomMin)
    {
            mLastScaleDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mLastScaleDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            // Same addition as in ZoomIn. mZoomDist is negative while the fingers close, so -5
            // lowers the zoom by 0.05.
            mTotalZoom += mZoomDist/100;

            if(mTotalZoom<1)
                    mTotalZoom=1;

            mWorldZoomedDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mWorldZoomedDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            float percentX=0,percentY=0;
            if(!World.mScreenOriChanged)
            {
                    percentX= X/(World.WorldMax().X - World.WorldMin().X);
                    percentY=Y/(World.WorldMax().Y-World.WorldMin().Y);

            }
            else
            {
                    percentX=Y/(World.WorldMax().X-World.WorldMin().X);
                    percentY=X/(World.WorldMax().Y-World.WorldMin().Y);
            }

            mZoomXCorrection = mZoomXCorrection - ((mWorldZoomedDimensions.X-mLastScaleDimensions.X)*percentX);
            mZoomYCorrection = mZoomYCorrection - ((mWorldZoomedDimensions.Y-mLastScaleDimensions.Y)*percentY);

            if( (mZoomXCorrection)>mMinBoundPinch.X-mWorldMinX && (mCameraPosition.X-mMinBoundPinch.X)<=mWorldMinX)
                    mClampMinX = true;
            else if( (mWorldZoomedDimensions.X+mZoomXCorrection) < (mMaxBoundPinch.X-mWorldMinX) && 
                            (mMaxBoundPinch.X-mCameraPosition.X)<=mWorldMaxX)
                                    mClampMaxX = true;

            if( (mZoomYCorrection)>mMinBoundPinch.Y-mWorldMinY && (mCameraPosition.Y-mMinBoundPinch.Y)<=mWorldMinY)
                    mClampMinY = true;
            else if( (mWorldZoomedDimensions.Y+mZoomYCorrection) < (mMaxBoundPinch.Y-mWorldMinY) && 
                            (mMaxBoundPinch.Y-mCameraPosition.Y)<=mWorldMaxY)
                                    mClampMaxY = true;
    }
    mScaleDown=false;
}

public static void ZoomIn(float X,float Y, float speed)
{
    if(mTotalZoom<mPinchZoomMax)
    {
            mLastScaleDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mLastScaleDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            // Fixed-step variant; speed is added as given and is not divided by 100.
            mTotalZoom += speed;

            if(mTotalZoom<1)
                    mTotalZoom=1;

            mWorldZoomedDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mWorldZoomedDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            float percentX=0,percentY=0;
            if(!World.mScreenOriChanged)
            {
                    percentX= X/(World.WorldMax().X-World.WorldMin().X);
                    percentY=Y/(World.WorldMax().Y-World.WorldMin().Y);

            }
            else
            {
                    percentX=(World.WorldMax().X-World.WorldMin().X - Y)/DrawHelper.mScreenW;
                    percentY=X/(World.WorldMax().Y-World.WorldMin().Y);
            }

            mZoomXCorrection = mZoomXCorrection - ((mWorldZoomedDimensions.X-mLastScaleDimensions.X)*percentX);
            mZoomYCorrection = mZoomYCorrection - ((mWorldZoomedDimensions.Y-mLastScaleDimensions.Y)*percentY);

            if( (mZoomXCorrection)>mMinBoundPinch.X-mWorldMinX && (mCameraPosition.X-mMinBoundPinch.X)<=mWorldMinX)
                    mClampMinX = true;
            else if( (mWorldZoomedDimensions.X+mZoomXCorrection) < (mMaxBoundPinch.X-mWorldMinX) && 
                            (mMaxBoundPinch.X-mCameraPosition.X)<=mWorldMaxX)
                                    mClampMaxX = true;

            if( (mZoomYCorrection)>mMinBoundPinch.Y-mWorldMinY && (mCameraPosition.Y-mMinBoundPinch.Y)<=mWorldMinY)
                    mClampMinY = true;
            else if( (mWorldZoomedDimensions.Y+mZoomYCorrection) < (mMaxBoundPinch.Y-mWorldMinY) && 
                            (mMaxBoundPinch.Y-mCameraPosition.Y)<=mWorldMaxY)
                                    mClampMaxY = true;
    }
    mScaleUp=false;
}

public static void ZoomOut(float X,float Y, float speed)
{
    if(mTotalZoom>mPinchZoomMin)
    {
            mLastScaleDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mLastScaleDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            // Subtracts a fixed step. ResetPinchZoom and SetOrientation call this with 1 and rely
            // on the floor at 1 to end their loops, e.g. 2.5 becomes 1.5, then 1.
            mTotalZoom -= speed;

            if(mTotalZoom<1)
                    mTotalZoom=1;

            mWorldZoomedDimensions.X=(World.WorldMax().X-World.WorldMin().X)*mTotalZoom;
            mWorldZoomedDimensions.Y=(World.WorldMax().Y-World.WorldMin().Y)*mTotalZoom;

            float percentX=0,percentY=0;
            if(!World.mScreenOriChanged)
            {
                    percentX=X/DrawHelper.mScreenW;
                    percentY=Y/DrawHelper.mScreenH;

            }
            else
            {
                    percentX=((World.WorldMax().X-World.WorldMin().X)-Y)/(World.WorldMax().X-World.WorldMin().X);
                    percentY=X/DrawHelper.mScreenH;
            }

            mZoomXCorrection = mZoomXCorrection - ((mWorldZoomedDimensions.X-mLastScaleDimensions.X)*percentX);
            mZoomYCorrection = mZoomYCorrection - ((mWorldZoomedDimensions.Y-mLastScaleDimensions.Y)*percentY);


            if( (mZoomXCorrection)>mMinBoundPinch.X-mWorldMinX && (mCameraPosition.X-mMinBoundPinch.X)<=mWorldMinX)
                    mClampMinX = true;
            else if( (mWorldZoomedDimensions.X+mZoomXCorrection) < (mMaxBoundPinch.X-mWorldMinX) && 
                            (mMaxBoundPinch.X-mCameraPosition.X)<=mWorldMaxX)
                                    mClampMaxX = true;

            if( (mZoomYCorrection)>mMinBoundPinch.Y-mWorldMinY && (mCameraPosition.Y-mMinBoundPinch.Y)<=mWorldMinY)
                    mClampMinY = true;
            else if( (mWorldZoomedDimensions.Y+mZoomYCorrection) < (mMaxBoundPinch.Y-mWorldMinY) && 
                            (mMaxBoundPinch.Y-mCameraPosition.Y)<=mWorldMaxY)
                                    mClampMaxY = true;
    }
    mScaleDown=false;

}

/**
 * Resets the pinch zooming of the world to no zoom
 */
public static void ResetPinchZoom()
{

    // The loop ends only because each ZoomOut step lowers the zoom. That holds while mPinchZoomMin
    // is at most 1, since ZoomOut does nothing at or below it.
    while(mTotalZoom>1)
    {
            ZoomOut(0,0,1);
    }
}

/**
 * Whether the screen was double tapped recently
 * @return true if the screen was double tapped
 */		
public static boolean ScreenDoubleTapped()
{
    // A tap counts as double when the previous touch up was under 270 ms ago. A value of 0 means
    // no touch up has been recorded yet.
    return ScreenTapped() && mLastTouchUp!=0 && (System.currentTimeMillis()-mLastTouchUp)<270;
}

/**
 * Checks if the object passed in primitive type was tapped with first touch.
 * @param p to be checked if was tapped
 * @return true if the primitive was tapped
 */		
public static boolean PrimitiveTapped(ACS1Primitive p)
{
    if(mTouchIndex==-1) return false;
    Vector2 max = p.GetMaxBound();
    Vector2 min = p.GetMinBound();
    // World primitives use the camera and zoom adjusted touch; UI primitives use the unadjusted
    // position.
    if(!p.IsUIPrimitive())
    {
            Vector2 touch = World.GetTouchLocation();
            Vector2 touch2 = World.GetTouchLocation(2);
            // The hit box is widened on every side by 1% of WorldMax, not of the world size.
            // WorldMax (800, 480) gives 8 units in X and 4.8 in Y. Code 5 marks a tap.
            boolean touch1Tapped = touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && (mTouchIndex==5);
            // the second touch is checked but does not change the result
            if(touch2.X<max.X+World.WorldMax().X/100 && touch2.Y<max.Y+World.WorldMax().Y/100 &&
                            touch2.Y>min.Y-World.WorldMax().Y/100 && touch2.X>min.X-World.WorldMax().X/100 && (mTouchIndex2==5) )
            {
            }
            return touch1Tapped;
    }
    else
    {
            Vector2 touch = World.GetUnadjustedTouchLocation();
            // The UI path looks only at the first touch.
            return (touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && (mTouchIndex==5)  ) ? true : false;
    }

}


/**
 * Checks which touch tapped the object passed in primitive type.
 * @param p to be checked if was tapped
 * @return 1 for first touch, 2 for second touch, -1 if not tapped
 */		
public static int MultiPrimitiveTapped(ACS1Primitive p)
{
    // Returns -1 early when the first touch is absent, even if the second one tapped.
    if(mTouchIndex==-1) return -1;
    Vector2 max = p.GetMaxBound();
    Vector2 min = p.GetMinBound();
    if(!p.IsUIPrimitive())
    {
            Vector2 touch = World.GetTouchLocation();
            Vector2 touch2 = World.GetTouchLocation(2);

            boolean touch1Pressed=false, touch2Pressed=false;
            if(touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && (mTouchIndex==5) )
                            touch1Pressed=true;

            if(touch2.X<max.X+World.WorldMax().X/100 && touch2.Y<max.Y+World.WorldMax().Y/100 &&
                            touch2.Y>min.Y-World.WorldMax().Y/100 && touch2.X>min.X-World.WorldMax().X/100 && (mTouchIndex2==5) )
                            touch2Pressed=true;

            // When both fingers hit, the first finger wins.
            return touch1Pressed ? 1 : touch2Pressed ?  2:-1;
    }
    else
    {
            Vector2 touch = World.GetUnadjustedTouchLocation();
            Vector2 touch2 = World.GetUnadjustedTouchLocation(2);

            boolean touch1Pressed=false, touch2Pressed=false;
            if(touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && (mTouchIndex==5) )
                            touch1Pressed=true;

            if(touch2.X<max.X+World.WorldMax().X/100 && touch2.Y<max.Y+World.WorldMax().Y/100 &&
                            touch2.Y>min.Y-World.WorldMax().Y/100 && touch2.X>min.X-World.WorldMax().X/100 && (mTouchIndex2==5) )
                            touch2Pressed=true;

            return touch1Pressed ? 1 : touch2Pressed ?  2:-1;
    }

}

/**
 * Checks which touch pressed down or is holding the object passed in primitive type.
 * @param p to be checked if was pressed or held
 * @return the identifier for first touch 1, second touch 2, -1 if none
 */		
public static int MultiPrimitiveTouched(ACS1Primitive p)
{
    // Continues if either finger is tracked.
    if(mTouchIndex==-1&& mTouchIndex2==-1) return -1;
    if(p.IsUIPrimitive())
    {

            Vector2 max = p.GetMaxBound();
            Vector2 min = p.GetMinBound();
            Vector2 touch = World.GetUnadjustedTouchLocation();
            Vector2 touch2 = World.GetUnadjustedTouchLocation(2);

            boolean touch1Pressed=false, touch2Pressed=false;
            // Codes 3 and 4, or the pressed flag, count as touching, so this covers the first
            // frame of a touch and holding.
            if(touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && 
                            (mTouchIndex==4 || mTouchIndex==3 || mPressedDown) )
                            touch1Pressed=true;
            if(touch2.X<max.X+World.WorldMax().X/100 && touch2.Y<max.Y+World.WorldMax().Y/100 &&
                            touch2.Y>min.Y-World.WorldMax().Y/100 && touch2.X>min.X-World.WorldMax().X/100 && 
                            (mTouchIndex2==4 || mTouchIndex2==3 || mPressedDown2) )
                            touch2Pressed=true;

            if(touch1Pressed)
                    return 1;
            else if(touch2Pressed)
                    return 2;
    }
    else
    {
            Vector2 max = p.GetMaxBound();
            Vector2 min = p.GetMinBound();
            Vector2 touch = World.GetTouchLocation();
            Vector2 touch2 = World.GetTouchLocation(2);

            boolean touch1Pressed=false, touch2Pressed=false;
            if(touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && 
                            (mTouchIndex==4 || mTouchIndex==3 || mPressedDown) )
                            touch1Pressed=true;
            if(touch2.X<max.X+World.WorldMax().X/100 && touch2.Y<max.Y+World.WorldMax().Y/100 &&
                            touch2.Y>min.Y-World.WorldMax().Y/100 && touch2.X>min.X-World.WorldMax().X/100 && 
                            (mTouchIndex2==4 || mTouchIndex2==3 || mPressedDown2) )
                            touch2Pressed=true;

            if(touch1Pressed)
                    return 1;
            else if(touch2Pressed)
                    return 2;
    }
    return -1;

}

/**
 * Checks if the object passed in primitive type was pressed down or is being held pressed.
 * @param p to be checked if was pressed or held
 * @return true if the primitive was down or being pressed
 */		
public static boolean PrimitiveTouched(ACS1Primitive p)
{
    if(mTouchIndex==-1) return false;
    if(p.IsUIPrimitive())
    {

            Vector2 max = p.GetMaxBound();
            Vector2 min = p.GetMinBound();
            Vector2 touch = World.GetUnadjustedTouchLocation();

            // Same margin and touch codes as MultiPrimitiveTouched, first finger only.
            return (touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && (mTouchIndex==4 || mTouchIndex==3
                                            ||  mPressedDown) ) ? true : false;
    }
    else
    {
            Vector2 max = p.GetMaxBound();
            Vector2 min = p.GetMinBound();
            Vector2 touch = World.GetTouchLocation();
            return (touch.X<max.X+World.WorldMax().X/100 && touch.Y<max.Y+World.WorldMax().Y/100 &&
                            touch.Y>min.Y-World.WorldMax().Y/100 && touch.X>min.X-World.WorldMax().X/100 && (mTouchIndex==4 || mTouchIndex==3
                                            || mPressedDown) ) ? true : false;
    }

}

/**
 * Allow setting of the screen orientation
 * @param orientation the desired orientation of the device
 */		
public static void SetOrientation(ACS1Base.ScreenOrientation orientation)
{
    // Switches only on a real change; 0 is horizontal and 1 is vertical. Asking for the current
    // orientation still resets the zoom below.
    if(mCurrOrientation == 0 &&
                    orientation == ACS1Base.ScreenOrientation.Vertical)
    {
            SwitchWorldCoordOrientation();
            mCurrOrientation=1;
            ACS1Primitive.SetGameOrient(mCurrOrientation);

    }
    else if(mCurrOrientation == 1 &&
                    orientation == ACS1Base.ScreenOrientation.Horizontal)
    {
            SwitchWorldCoordOrientation();
            mCurrOrientation=0;
            ACS1Primitive.SetGameOrient(mCurrOrientation);

    }

    // Every orientation request ends at zoom 1 with pending clamps applied.
    while(mTotalZoom>1)
    {
            ZoomOut(0,0,1);
    }
    PinchZoomWorldClamp();
}

static void SwitchWorldCoordOrientation()
{
    // Each call toggles, so two calls return to the original layout.
    mScreenOriChanged =!mScreenOriChanged;
    DrawHelper.SetOrientationChanged(mScreenOriChanged);

    // Swaps screen width and height, e.g. 800x480 becomes 480x800, and the aspect goes from 0.6 to
    // 800/480, about 1.67.
    float tempH=DrawHelper.mScreenH;
    DrawHelper.mScreenH=DrawHelper.mScreenW;
    DrawHelper.mScreenW=(int)(tempH);
    mAspect=DrawHelper.mScreenH/DrawHelper.mScreenW;

    // Runs after the aspect update, so the same width now yields a new height: 800 wide gives
    // about 1333 tall.
    SetWorldCoordinates(new Vector2(mWorldMin.X,mWorldMin.Y),(int)mWorldMax.X-(int)mWorldMin.X);
    smDrawHelper.UpdateVertexCoords();	
    // Zoom and corrections are zeroed after the resize because they refer to the old dimensions.
    mTotalZoom=1;
    mZoomXCorrection=0;
    mZoomYCorrection=0;
}

/**
 * returns which orientation (landscape or portrait) the game is using
 * @return Horizontal for landscape, Vertical for portrait
 */		
public static ACS1Base.ScreenOrientation GetOrientation()
{
    return (((mCurrOrientation == 0)? ACS1Base.ScreenOrientation.Horizontal : ACS1Base.ScreenOrientation.Vertical));
}

/**
 * returns which orientation (landscape or portrait) the game is using
 * @return 0 for landscape (horizontal), 1 for portrait(vertical)
 */		
public static int GetScreenOrientationInt()
{
    return mCurrOrientation;
}


/**
 * returns the activity orientation as an int
 * @return the activity orientation
 */		
public static int GetActivityOrientationInt()
{
    return mActivityOrientation;
}
/**
 * Can set the padding for the font height, useful if you set font too large or small.
 */
public static void SetFontPadding(float padding)
{
    smDrawHelper.SetFontPadding(padding);
}

/**
 * Sets the number of updates the game performs in one frame
 * @param num the speed of the game
 */		
public static void SetNumUpdates(int num)
{
    SetUpdateSpeed(num);
}

/**
 * gets the current "speed" of the game
 * @return number of updates the game performs in one frame 
 */		
public static int GetNumUpdates()
{
    return GetUpdateSpeed();
}

/**
 * Whether the back button has been tapped and released
 * @return true if the back button has been tapped and released, false otherwise
 */		
public static boolean BackButtonTapped() 
{
    // Needs both mTouchIndex 1 and the back key code.
    return (mTouchIndex==1 && mKeyCode==KeyEvent.KEYCODE_BACK);
}

/**
 * Whether the menu button has been tapped and released
 * @return if the menu button has been tapped and released, false otherwise
 */		
public static boolean MenuButtonTapped() 
{
    return (mTouchIndex==1 && mKeyCode==KeyEvent.KEYCODE_MENU);
}

/**
 * deletes the audio currently in memory
 * @param filename the file name of the audio to delete, must match LoadAudio call
 */		
public static void DeleteAudio(String filename)
{
    smSoundManager.DeleteAudio(filename);
}
/**
 * Gets the width of the world
 * @return the width of the world
 */		
public static float WorldWidth()
{
    return (World.WorldMax().X - World.WorldMin().X);
}

/**
 * Gets the height of the world
 * @return the height of the world
 */		
public static float WorldHeight()
{
    return (World.WorldMax().Y - World.WorldMin().Y);
}

static boolean PinchZoom(MotionEvent event)
{
    boolean toReturn=false;
    int action=event.getAction();
    // Masked so the pointer index bits do not matter; this fires whenever an extra finger goes
    // down.
    if((action&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_POINTER_DOWN)
    {
            // With a still camera the zoom point is the midpoint between the two fingers in world
            // units. With a moving camera it falls back to the middle of the current view.
            if(mCameraVelocity.Y==0 && mCameraVelocity.X==0)
            {
                    mZoomPoint.X=findCenterPoint(DrawHelper.ScreenToWorldX(event.getX(1)) + ((mCameraPosition.X - mZoomXCorrection)/mTotalZoom),
                                    DrawHelper.ScreenToWorldX(event.getX()) - ((mCameraPosition.X - mZoomXCorrection)/mTotalZoom));
                    // When the screen orientation is swapped, the Y flip uses the world's X extent
                    // because the screen axes are exchanged.
                    if(!mScreenOriChanged)
                    {
                            mZoomPoint.Y=findCenterPoint(World.WorldMax().Y-DrawHelper.ScreenToWorldY(event.getY(1)) + ((mCameraPosition.Y - mZoomYCorrection)/mTotalZoom),
                                            World.WorldMax().Y-DrawHelper.ScreenToWorldY(event.getY()) - ((mCameraPosition.Y - mZoomYCorrection)/mTotalZoom));
                    }
                    else
                    {
                            mZoomPoint.Y=findCenterPoint(World.WorldMax().X-DrawHelper.ScreenToWorldY(event.getY(1)) + ((mCameraPosition.Y - mZoomYCorrection)/mTotalZoom),
                                            World.WorldMax().X-DrawHelper.ScreenToWorldY(event.getY()) - ((mCameraPosition.Y - mZoomYCorrection)/mTotalZoom));
                    }
            }
            else
            {
                    mZoomPoint.X=findCenterPoint((World.mWorldMinX + mCameraPosition.X - mZoomXCorrection)/mTotalZoom,
                                    (World.mWorldMaxX + mCameraPosition.X - mZoomXCorrection)/mTotalZoom);
                    mZoomPoint.Y=findCenterPoint((World.mWorldMinY + mCameraPosition.Y - mZoomYCorrection)/mTotalZoom,
                                    (World.mWorldMaxY + mCameraPosition.Y - mZoomYCorrection)/mTotalZoom);
            }

            //Get the distance when the second pointer touch
            float sx = event.getX(1) - event.getX();
            float sy = event.getY(1) - event.getY();

            mPinchZooming=true;
            // The starting distance between the fingers, so the first move yields only the change
            // since the second finger landed.
            mLastScaleDiff = (float)Math.sqrt(sx * sx + sy * sy);
            mFingerTwoDown=true;
            mFingerOneDown=true;
            toReturn = true;
    }
    // Masked like the pointer down above, so either finger going up ends the pinch and the last
    // finger's release reaches the game as a touch up.
    else if((action&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_POINTER_UP)
    {
            // This branch ends the pinch and applies any pending clamp, but finger one stays
            // marked down.
            mPinchZooming=false;
            mLastScaleDiff = 0;
            mFingerTwoDown=false;
            currDiff = 0;
            mZoomDist=0;
            PinchZoomWorldClamp();
            toReturn = true;
    }
    else if((action&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_UP && mPinchZooming)
    {
            // ACTION_UP only counts when a pinch was active; a plain single-finger release returns
            // false.
            mPinchZooming=false;
            mLastScaleDiff = 0;
            mZoomDist=0;
            currDiff = 0;
            mFingerOneDown=false;
            PinchZoomWorldClamp();
            toReturn = true;
    }
    else if(action==MotionEvent.ACTION_MOVE && mFingerOneDown && mFingerTwoDown)
    {
            // Applies clamp flags left by the previous zoom step before the new distance is
            // measured.
            PinchZoomWorldClamp();
            //Get the distance between the two fingers
            currDiff = (float)Math.sqrt((event.getX() - event.getX(1))	* (event.getX() - event.getX(1))
                            + (event.getY() - event.getY(1)) * (event.getY() - event.getY(1)));

            mZoomDist = currDiff - mLastScaleDiff;

            // A 3 pixel dead zone keeps finger jitter from zooming: 100 to 104 sets mScaleUp, 100
            // to 102 sets nothing. These flags only request a zoom; ZoomIn and ZoomOut do the
            // scaling.
            if(mZoomDist>3)
                    mScaleUp=true;
            else if(mZoomDist<-3)
                    mScaleDown=true;
            // Stored on every move, so mZoomDist is the change per event, not the total since the
            // pinch began.
            mLastScaleDiff = currDiff;
            toReturn = true;
    }
    else
    {
            toReturn = false;
    }
    // True means the event belonged to a pinch and was handled here.
    return toReturn;
}

static void PinchZoomWorldClamp()
{
    // clamps the zoom correction to the pinch bounds
    if(mClampMinX)
    {
            // Each flag is cleared as it is applied, so a crossing is corrected once. Min is
            // checked before max on each axis.
            mClampMinX=false;
            mZoomXCorrection = mMinBoundPinch.X;
    }
    else if(mClampMaxX)
    {
            mClampMaxX=false;
            // Both branches give the same result, mMaxBoundPinch.X minus the zoomed width. A max
            // of 800 with a zoomed width of 1600 gives -800.
            if(World.mScreenOriChanged)
                    mZoomXCorrection= mMaxBoundPinch.X-mWorldZoomedDimensions.X;
            else
                    mZoomXCorrection += mMaxBoundPinch.X-(mWorldZoomedDimensions.X+mZoomXCorrection);
    }
    if(mClampMinY)
    {
            mClampMinY=false;
            mZoomYCorrection = mMinBoundPinch.Y;
    }
    else if(mClampMaxY)
    {
            mClampMaxY=false;
            mZoomYCorrection= mMaxBoundPinch.Y-mWorldZoomedDimensions.Y;
    }
}

private static float findCenterPoint(float x1,float x2)
{
    // Returns the midpoint whatever the argument order: 100 and 300 give 100 + 100 = 200.
    float big=0,small=0;
    if(x1>=x2){
            big=x1;
            small=x2;
    }
    else{
            big=x2;
            small=x1;
    }
    //half the difference
    float difference = (big - small)/2.0f;

    return (small+difference);
}


/**
 * Sets the number of times to update the game per frame drawn to the screen
 * @param mUpdateSpeed the number to set the game to update
 */
public static void SetUpdateSpeed(int mUpdateSpeed)
{
    World.mUpdateSpeed = mUpdateSpeed;
}
/**
 * return the number of times the object will update the game for each frame drawn normally the value is 1
 * @return the updateSpeed value
 */
public static int GetUpdateSpeed()
{
    return mUpdateSpeed;
}

/**
 * Controls the step rate of the boxd2d physics engine
 * @param box2dStepRate the new step rate
 */
public static void SetBox2dStepRate(float box2dStepRate) {
	mBox2dStepRate = box2dStepRate;
}

/**
 * The step rate of the physics engine
 * @return the step rate
 */
public static float GetBox2dStepRate() {
	return mBox2dStepRate;
}
}
