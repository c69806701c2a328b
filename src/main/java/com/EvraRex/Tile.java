package com.EvraRex;

import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

/**
 * Square map cell. It holds neighbour and parent indices, F/G/H path costs, and occupancy by a
 * monster, tower or obstacle. Indices default to TileMap.NO_TILE.
 */
public class Tile extends ACS1Rectangle
{

    protected LinkedList<Integer> mToExit = new LinkedList<>();
    public  int mTileID;
    float mBotY, mTopY;
    float mLeftX, mRightX;
    boolean mFilled = false;
    int mParent = TileMap.NO_TILE;
    int mTop = TileMap.NO_TILE, mBot = TileMap.NO_TILE, mLeft = TileMap.NO_TILE, mRight = TileMap.NO_TILE;
    float mFCost = 0.0f, mGCost = 0.0f, mHCost = 0.0f;
    boolean mHasMonster;
    Monstie mCurrMonster;
    Tower mCurrTower;
    boolean mObstacle = false;

    boolean mIsOccupied;

    public Tile(float dimension)
    {
        this.SetWidth(dimension);
        this.SetHeight(dimension);
    }//END CONSTRUCTOR
    /**
     * Copies from source but recentres at the origin, so the caller must position the copy.
     */
    public Tile(Tile source)
    {
        super(new Vector2(0.0f, 0.0f), source);
        this.SetCenter(new Vector2(0.0f, 0.0f));
    }//END COPY CONSTRUCTOR
}
