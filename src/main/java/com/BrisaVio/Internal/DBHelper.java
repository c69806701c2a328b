/*
 * Saves a 2D game scene to an SQLite database on the device and reads it back as lists of strings.
 * The nested SQLiteOpenHelper builds seven tables when the file is first created: primitives,
 * background, music, scoreboards, emitters, emitter colors and world settings. Each insert method
 * fills one shared ContentValues buffer and tries a plain insert; if that throws, it issues a
 * replace. Background, world and music delete all their rows first, so each holds a single record.
 * Select methods return column values as strings in a fixed order, so callers must read them by
 * position.
 */
package com.BrisaVio.Internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

public class DBHelper 
{
	/**
	 * Scratch row buffer that every insert method reuses; each one clears it before filling, so
	 * one insert's values must be written before another insert method runs.
	 */
	protected ContentValues values;
	/**
	 * Only the Context constructor sets this; it is handed to the open helper.
	 */
	protected Context context;
	/**
	 * Open handle used by every query and write; set by the Context constructor and by OpenDB, and
	 * left null by the no-argument constructor.
	 */
	protected SQLiteDatabase db;
	/**
	 * Creates or opens the database file; only the Context constructor builds it, so OpenDB
	 * depends on that constructor having run.
	 */
	protected DatabaseHelper openHelper;
	/**
	 * File name passed to SQLiteOpenHelper; the saved scene persists under this name between runs.
	 */
	private final static String DATABASE_NAME = "savegame";
	
	/**
	 * Version passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
	 * existing files instead of onCreate.
	 */
	private final static int DATABASE_VERSION =  3;
	
	//primitive tables
	private final static String PRIMITIVE_TABLE = "Primitives";
	/**
	 * Key column shared by primitives, background, scoreboards, emitters and emitter colors; in
	 * EmitterColors it is not unique, so one emitter ID can own many color rows.
	 */
	private final static String ID = "ID"; 
	private final static String TEXT_LABEL_COLOR_A = "TextLabelColorA";
	private final static String TEXT_LABEL_COLOR_R = "TextLabelColorR";
	private final static String TEXT_LABEL_COLOR_G = "TextLabelColorG";
	private final static String TEXT_LABEL_COLOR_B = "TextLabelColorB";
	private final static String TEXT_LABEL = "TextLabel";
	private final static String TEXT_LABEL_VISIBLE = "TextLabelVisible";
	private final static String TEXT_LABEL_SIZE = "TextLabelSize";
	private final static String LABEL_ROTATE = "LabelRotate";
	private final static String PRIMITIVE_TYPE = "PrimitiveType";
	private final static String CENTER_X = "CenterX";
	private final static String CENTER_Y = "CenterY";
	private final static String ROTATE = "Rotate";
	private final static String VELOCITY_X = "VelocityX";
	private final static String VELOCITY_Y = "VelocityY";
	private final static String SHOULD_TRAVEL = "ShouldTravel";
	private final static String BLEND_MODE = "BlendMode";
	private final static String TEXTURE_NAME = "TextureName";
	private final static String SPRITE_SHEET_USED = "SpriteSheetUsed";
	private final static String SPRITE_SHEET_ANIM_USED = "SpriteSheetAnimUsed";
	private final static String SPRITE_SHEET_COL = "SpriteSheetCol"; 
	private final static String SPRITE_SHEET_ROW = "SpriteSheetRow";
	private final static String SPRITE_FRAME_INC = "SpriteSheetInc";
	private final static String SPRITE_FRAME_FPS = "SpriteSheetFPS";
	private final static String SPRITE_ANIMATE_MODE = "SpriteAnimateMode";
	private final static String CURRENT_SPRITE_FRAME = "CurrentSpriteFrame";
	private final static String COLOR_R = "ColorR";
	private final static String COLOR_G = "ColorG";
	private final static String COLOR_B = "ColorB";
	private final static String COLOR_A = "ColorA";
	private final static String TEX_COLOR_R = "TexColorR";
	private final static String TEX_COLOR_G = "TexColorG";
	private final static String TEX_COLOR_B = "TexColorB";
	private final static String TEX_COLOR_A = "TexColorA";
	private final static String VISIBLE = "IsVisible";
	private final static String WIDTH = "Width";
	private final static String HEIGHT = "Height";
	private final static String SPRITE_SHEET_BEGIN = "SpriteBegin";
	private final static String SPRITE_SHEET_END = "SpriteEnd";
	private final static String IN_DRAW_SET = "InDrawSet";
	private final static String IS_UI_PRIMITIVE = "IsUIPrimitive";
	private final static String DRAW_INDEX = "DrawIndex";
	private final static String IS_IN_TEX_SET = "IsInTexSet";
	
	//Background table, same columns as the primitive table above
	private final static String BACKGROUND_TABLE = "Background";
	
	
	//music table
	private final static String MUSIC_TABLE = "Music";
	/**
	 * Music rows are keyed by track name, but saveBGMusic empties the table before each save, so
	 * only one track is stored.
	 */
	private final static String MUSIC_NAME = "MusicName";
	private final static String MUSIC_VOLUME = "MusicVolume";
	private final static String MUSIC_FRAME = "CurrentFrame";
	private final static String MUSIC_PLAYING = "MusicPlaying";

	
	//score board 
	private final static String SCORE_BOARDS_TABLE = "Scoreboards";
	private final static String SCORE = "Score";
	private final static String IS_POPPING = "IsPopping";
	private final static String SPEED = "Speed";
	private final static String START_SIZE = "StartSize";
	private final static String END_SIZE = "EndSize";
	private final static String ALIGNMENT = "Alignment";
	private final static String FONT_SIZE = "FontSize";
	
	//emitter table
	private final static String EMITTERS_TABLE = "Emitters";
	private final static String EMIT_FREQ = "EmitFrequency";
	private final static String DEFAULT_LIFE = "DefaultLife";
	private final static String DEFAULT_SIZE = "DefaultSize";
	private final static String PARTICLES_PER_EMIT = "ParticlesPerEmit";
	private final static String PARTICLE_NUM = "ParticleNum";
	private final static String SCATTER = "Scatter";
	private final static String PARTICLE_VELOCITY_X = "ParticleVelocityX";
	private final static String PARTICLE_VELOCITY_Y = "ParticleVelocityY";
	private final static String IS_EMITTING = "IsEmitting";
	private final static String UNIFIED_COLOR_CHANGE = "UnifiedColorChange";
	private final static String COLOR_CHANGING = "ColorChanging";
	private final static String SIZE_CHANGING = "SizeChanging";
	private final static String USING_RANDOM_VELOCITY = "UsingRandomVelocity";
	private final static String RANDOM_VELO_X_FROM = "RandomVelocityXFrom";
	private final static String RANDOM_VELO_X_TO = "RandomVelocityXTo";
	private final static String RANDOM_VELO_Y_FROM = "RandomVelocityYFrom";
	private final static String RANDOM_VELO_Y_TO = "RandomVelocityYTo";
	private final static String USING_RANDOM_SIZES = "UsingRandomSize";
	private final static String RANDOM_SIZE_FROM = "RandomSizeFrom";
	private final static String RANDOM_SIZE_TO = "RandomSizeTo";
	private final static String RANDOM_SIZE_CHANGE_FROM = "RandomSizeChangeFrom";
	private final static String RANDOM_SIZE_CHANGE_TO = "RandomSizeChangeTo";
	private final static String CURR_TICKS = "CurrTicks";
	/**
	 * Holds a primitive's ID for an emitter; stored as a plain number with no constraint tying it
	 * to the Primitives table.
	 */
	private final static String ATTACHED_PRIM_ID = "AttachedPrimitiveID";
	private final static String ATTACH_LOCATION = "AttachLocation";
	private final static String ROTATING_WITH_PARENT = "RotatingWithParent";
	private final static String STOP_EMIT_FULL_RELEASE = "StopEmitOnFullRelease";
	//emitter colors table
	private final static String EMITTER_COLORS = "EmitterColors";
	
	
	//world table
	private final static String WORLD_TABLE = "World";
	private final static String MAX_X = "MaxX";
	private final static String MAX_Y = "MaxY";
	private final static String MIN_X = "MinX";
	private final static String MIN_Y = "MinY";
	private final static String PINCH_ZOOM_ENABLED = "PinchZoomEnabled";
	private final static String ORIENT_CHANGE = "OrientationChange";

	
	/**
	 * Owns the schema: SQLiteOpenHelper calls onCreate once, when the file does not yet exist, and
	 * onUpgrade when an existing file carries a lower version than DATABASE_VERSION.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper
	{
		
		/**
		 * Uses the fixed file name and version; this is the form DBHelper(Context) calls.
		 */
		public DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME,null, DATABASE_VERSION);
		}
		/**
		 * Lets a caller choose the file name, cursor factory and version directly.
		 */
		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory f, int vers)
		{
			super(context, name, f, vers);
		}
		
		/**
		 * Runs only when the database file is first created; an existing file keeps the tables it
		 * was created with.
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Primitives rows are keyed by ID as INTEGER PRIMARY KEY, so a second insert with the
			// same ID fails and the insert methods fall back to replace; getString on these
			// NUMERIC columns returns the stored number as text for the select methods.
			db.execSQL("CREATE TABLE " + PRIMITIVE_TABLE + " (" 
			+ SPRITE_SHEET_END + " NUMERIC, "
			+ SPRITE_SHEET_BEGIN + " NUMERIC, "
			+ HEIGHT + " NUMERIC, " 
			+ WIDTH + " NUMERIC, "
			+ ID + " INTEGER PRIMARY KEY, " 
			+ TEXT_LABEL_COLOR_R + " NUMERIC, " 
			+ TEXT_LABEL_COLOR_G + " NUMERIC, " 
			+ TEXT_LABEL_COLOR_B + " NUMERIC, " 
			+ TEXT_LABEL_COLOR_A + " NUMERIC, " 
			+ TEXT_LABEL + " TEXT, " 
			+ TEXT_LABEL_SIZE + " NUMERIC, " 
			+ TEXT_LABEL_VISIBLE + " NUMERIC, "
			+ PRIMITIVE_TYPE + " NUMERIC, " 
			+ CENTER_X + " NUMERIC, "
			+ CENTER_Y + " NUMERIC, "
			+ ROTATE + " NUMERIC, "
			+ VELOCITY_X + " NUMERIC, "
			+ VELOCITY_Y + " NUMERIC, " 
			+ SHOULD_TRAVEL + " NUMERIC, " 
			+ BLEND_MODE + " NUMERIC, " 
			+ TEXTURE_NAME + " TEXT, "
			+ SPRITE_SHEET_USED + " NUMERIC, "
			+ SPRITE_SHEET_ANIM_USED + " NUMERIC, "
			+ SPRITE_SHEET_COL + " NUMERIC, " 
			+ SPRITE_SHEET_ROW + " NUMERIC, "
			+ SPRITE_FRAME_INC + " NUMERIC, "
			+ SPRITE_FRAME_FPS + " NUMERIC, "
			+ SPRITE_ANIMATE_MODE + " NUMERIC, " 
			+ CURRENT_SPRITE_FRAME + " NUMERIC, " 
			+ COLOR_R + " NUMERIC, "
			+ COLOR_G + " NUMERIC, "
			+ COLOR_B + " NUMERIC, "
			+ COLOR_A + " NUMERIC, " 
			+ TEX_COLOR_R + " NUMERIC, " 
			+ TEX_COLOR_G + " TEXT, "
			+ TEX_COLOR_B + " NUMERIC, " 
			+ TEX_COLOR_A + " NUMERIC, " 
			+ VISIBLE + " NUMERIC, "
			+ IN_DRAW_SET + " NUMERIC, "
			+ IS_UI_PRIMITIVE + " NUMERIC,"
			+ DRAW_INDEX + " NUMERIC, "
			+ IS_IN_TEX_SET + " NUMERIC, "
			+ LABEL_ROTATE + " NUMERIC)" );
			
			
			//Background TABLE
			db.execSQL("CREATE TABLE " + BACKGROUND_TABLE + " (" 
			+ SPRITE_SHEET_END + " NUMERIC, "
			+ SPRITE_SHEET_BEGIN + " NUMERIC, "
			+ HEIGHT + " NUMERIC, " 
			+ WIDTH + " NUMERIC, "
			+ ID + " INTEGER PRIMARY KEY, " 
			+ TEXT_LABEL_COLOR_R + " NUMERIC, " 
			+ TEXT_LABEL_COLOR_G + " NUMERIC, " 
			+ TEXT_LABEL_COLOR_B + " NUMERIC, " 
			+ TEXT_LABEL_COLOR_A + " NUMERIC, " 
			+ TEXT_LABEL + " TEXT, " 
			+ TEXT_LABEL_SIZE + " NUMERIC, " 
			+ TEXT_LABEL_VISIBLE + " NUMERIC, "
			+ PRIMITIVE_TYPE + " NUMERIC, " 
			+ CENTER_X + " NUMERIC, "
			+ CENTER_Y + " NUMERIC, "
			+ ROTATE + " NUMERIC, "
			+ VELOCITY_X + " NUMERIC, "
			+ VELOCITY_Y + " NUMERIC, " 
			+ SHOULD_TRAVEL + " NUMERIC, " 
			+ BLEND_MODE + " NUMERIC, " 
			+ TEXTURE_NAME + " TEXT, "
			+ SPRITE_SHEET_USED + " NUMERIC, "
			+ SPRITE_SHEET_ANIM_USED + " NUMERIC, "
			+ SPRITE_SHEET_COL + " NUMERIC, " 
			+ SPRITE_SHEET_ROW + " NUMERIC, "
			+ SPRITE_FRAME_INC + " NUMERIC, "
			+ SPRITE_FRAME_FPS + " NUMERIC, "
			+ SPRITE_ANIMATE_MODE + " NUMERIC, " 
			+ CURRENT_SPRITE_FRAME + " NUMERIC, " 
			+ COLOR_R + " NUMERIC, "
			+ COLOR_G + " NUMERIC, "
			+ COLOR_B + " NUMERIC, "
			+ COLOR_A + " NUMERIC, " 
			+ TEX_COLOR_R + " NUMERIC, " 
			+ TEX_COLOR_G + " TEXT, "
			+ TEX_COLOR_B + " NUMERIC, " 
			+ TEX_COLOR_A + " NUMERIC, " 
			+ VISIBLE + " NUMERIC, "
			+ IN_DRAW_SET + " NUMERIC, "
			+ IS_UI_PRIMITIVE + " NUMERIC)"  );
			
			// One row per track, with MusicName as the key.
			db.execSQL("CREATE TABLE " + MUSIC_TABLE + " ("
			+ MUSIC_VOLUME + " NUMERIC, "
			+ MUSIC_FRAME + " NUMERIC, "
			+ MUSIC_NAME + " TEXT PRIMARY KEY, "
			+ MUSIC_PLAYING + " NUMERIC)" );
			
			// The NUMERIC primary key still rejects a duplicate ID, which is what sends
			// insertScoreBoard into its replace path when a scoreboard is saved again.
			db.execSQL("CREATE TABLE " + SCORE_BOARDS_TABLE + " ("
			+ CENTER_X + " NUMERIC, "
			+ CENTER_Y + " NUMERIC, "
			+ ID + " NUMERIC PRIMARY KEY, "
			+ VELOCITY_X + " NUMERIC, "
			+ VELOCITY_Y + " NUMERIC, "
			+ START_SIZE + " NUMERIC, "
			+ END_SIZE + " NUMERIC, "
			+ ALIGNMENT + " NUMERIC, "
			+ SCORE + " NUMERIC, "
			+ FONT_SIZE + " NUMERIC, "
			+ IN_DRAW_SET + " NUMERIC, "
			+ SPEED + " NUMERIC, "
			+ COLOR_R + " NUMERIC, "
			+ COLOR_G + " NUMERIC, "
			+ COLOR_B + " NUMERIC, "
			+ COLOR_A + " NUMERIC, "
			+ IS_POPPING + " NUMERIC, "
			+ LABEL_ROTATE + " NUMERIC)");
			
			// No key or uniqueness here: an emitter ID repeats once per color, and findColor is
			// what keeps exact duplicate colors out.
			db.execSQL("CREATE TABLE " + EMITTER_COLORS + " ("
			+ ID + " NUMERIC, "
			+ COLOR_R + " NUMERIC, "
			+ COLOR_G + " NUMERIC, "
			+ COLOR_B + " NUMERIC, "
			+ COLOR_A + " NUMERIC)");
			
			// Emitters are keyed by ID; selectEmitterByID reads back a subset of these columns in
			// its own order, not in this declaration order.
			db.execSQL("CREATE TABLE " + EMITTERS_TABLE + " ("
			+ ID + " NUMERIC PRIMARY KEY, "
			+ RANDOM_SIZE_FROM + " NUMERIC, "
			+ RANDOM_SIZE_TO + ", NUMERIC "
			+ "SizeChangeTo NUMERIC, "
			+ "SizeChangeFrom NUMERIC, "
			+ SIZE_CHANGING + " NUMERIC, "
			+ SHOULD_TRAVEL + " NUMERIC, " 
			+ EMIT_FREQ + " NUMERIC, "
			+ DEFAULT_LIFE + " NUMERIC, "
			+ DEFAULT_SIZE + " NUMERIC, "
			+ PARTICLE_NUM + " NUMERIC, "
			+ PARTICLES_PER_EMIT + " NUMERIC, "
			+ COLOR_R + " NUMERIC, "
			+ COLOR_G + " NUMERIC, "
			+ COLOR_B + " NUMERIC, "
			+ COLOR_A + " NUMERIC, "
			+ TEXTURE_NAME + " TEXT, "
			+ ATTACHED_PRIM_ID + " NUMERIC, "
			+ SCATTER + " NUMERIC, "
			+ CENTER_X + " NUMERIC, "
			+ CENTER_Y + " NUMERIC, "
			+ PARTICLE_VELOCITY_X + " NUMERIC, "
			+ PARTICLE_VELOCITY_Y + " NUMERIC, "
			+ VELOCITY_X + " NUMERIC, "
			+ VELOCITY_Y + " NUMERIC,  " 
			+ ATTACH_LOCATION + " NUMERIC, "
			+ IN_DRAW_SET + " NUMERIC, "
			+ ROTATING_WITH_PARENT + " NUMERIC, "
			+ IS_EMITTING + " NUMERIC, "
			+ CURR_TICKS + " NUMERIC, "
			+ UNIFIED_COLOR_CHANGE + " NUMERIC, "
			+ COLOR_CHANGING + " NUMERIC, "
			+ RANDOM_VELO_X_FROM + " NUMERIC, "
			+ RANDOM_VELO_X_TO + " NUMERIC, "
			+ RANDOM_VELO_Y_FROM + " NUMERIC, "
			+ RANDOM_VELO_Y_TO + " NUMERIC,  "
			+ USING_RANDOM_VELOCITY + " NUMERIC, "
			+ USING_RANDOM_SIZES + " NUMERIC, "
			+ RANDOM_SIZE_CHANGE_FROM + " NUMERIC, "
			+ RANDOM_SIZE_CHANGE_TO + " NUMERIC, "
			+ BLEND_MODE + " NUMERIC, "
			+ STOP_EMIT_FULL_RELEASE + " NUMERIC)");
			
			// The world table has no key; insertWorld deletes all rows before inserting, so it
			// holds one row.
			db.execSQL("CREATE TABLE " + WORLD_TABLE + " ("
			+ VELOCITY_X + " NUMERIC, "
			+ VELOCITY_Y + " NUMERIC, "
			+ CENTER_X + " NUMERIC, "
			+ CENTER_Y + " NUMERIC, "
			+ PINCH_ZOOM_ENABLED + " NUMERIC,  "
			+ COLOR_R + " NUMERIC, "
			+ COLOR_G + " NUMERIC, "
			+ COLOR_B + " NUMERIC, "
			+ COLOR_A + " NUMERIC, "
			+ MIN_X + " NUMERIC, "
			+ MAX_X + " NUMERIC, "
			+ MIN_Y + " NUMERIC, "
			+ MAX_Y + " NUMERIC, "
			+ ORIENT_CHANGE + " NUMERIC)");
		}
		/**
		 * Called when the stored file version is older than DATABASE_VERSION.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			//no tables are dropped, so saved data is kept
		}
		
		
	}
	
	//DBHelper for the game engine(not actual sql commands for the database though)
	public DBHelper()
	{
		// Registers this instance through static setters so these engine classes can reach it; no
		// database is opened here, so context, openHelper and db stay null.
		ACS1Primitive.SetDBHelper(this);
		SoundManager.SetDBHelper(this);
		DynamicScoreBoard.setDBHelper(this);
		DrawHelper.SetDBHelper(this);
		values = new ContentValues();
	}
	//DBHelper for game programmer
	public DBHelper(Context context)
	{
		
		this.context = context;
		
		openHelper = new DatabaseHelper(this.context);
		// Opens the database, creating it through onCreate if needed, so queries work right after
		// construction.
		db = openHelper.getWritableDatabase();
		// Registration happens after the database is open, so these classes receive an instance
		// whose db is ready.
		ACS1Primitive.SetDBHelper(this);
		SoundManager.SetDBHelper(this);
		DynamicScoreBoard.setDBHelper(this);
		DrawHelper.SetDBHelper(this);
		values = new ContentValues();
	}
	/**
	 * Reopens the handle after CloseDB; it needs openHelper, which only the Context constructor
	 * sets.
	 */
	public void OpenDB()
	{
		db = openHelper.getWritableDatabase();
	}
	/**
	 * Closes the shared handle; any later query or insert needs OpenDB first.
	 */
	public void CloseDB()
	{
		db.close();
	}
	
	/**
	 * Saves one emitter row, then its colors to EmitterColors under the same ID. The emitter row
	 * must be written first because insertEmitterColor reuses and clears the shared values buffer.
	 */
	public void insertEmitter(int IDno, int EmitFrequency, int DefaultLife, int DefaultSize, int ParticlesPerEmit,
		int ColorR, int ColorG, int ColorB, int ColorA, String TextureName, int AttachedPrimID, int Scatter, int CenterX,
		int CenterY,  float ParticleVelocityX, float ParticleVelocityY, float VelocityX, float VelocityY,
		int AttachLoc, int IsInSet, int RotatingWithParent, int isEmitting, int CurrTicks, 
		int UnifiedColorChange, int ColorChanging, float RandomVeloXFrom, float RandomVeloXTo, 
		float RandomVeloYFrom, float RandomVeloYTo, int RandomSizeFrom, int RandomSizeTo, 
		int RandomSizeChangeFrom, int RandomSizeChangeTo, int SizeChanging, int UsingRandomVelo,
		int UsingRandomSize, int ShouldTravel, int ParticleNum, int BlendMode, 
		int StopEmit, LinkedList<ACS1Color> Colors )
	{
		
		// Clears fields left over from the previous insert, since values is shared.
		values.clear();
		values.put(ID, IDno);
		values.put(EMIT_FREQ, EmitFrequency);
		values.put(DEFAULT_LIFE, DefaultLife);
		values.put(DEFAULT_SIZE, DefaultSize);
		values.put(PARTICLES_PER_EMIT, ParticlesPerEmit);
		values.put(COLOR_R, ColorR);
		values.put(COLOR_G, ColorG);
		values.put(COLOR_B, ColorB);
		values.put(COLOR_A, ColorA);
		values.put(TEXTURE_NAME, TextureName);
		values.put(ATTACHED_PRIM_ID, AttachedPrimID);
		values.put(SCATTER, Scatter);
		values.put(CENTER_X, CenterX);
		values.put(CENTER_Y, CenterY);
		values.put(PARTICLE_VELOCITY_X, ParticleVelocityX);
		values.put(PARTICLE_VELOCITY_Y, ParticleVelocityY);
		values.put(VELOCITY_X, VelocityX);
		values.put(VELOCITY_Y, VelocityY);
		values.put(ATTACH_LOCATION, AttachLoc);
		values.put(IN_DRAW_SET, IsInSet);
		values.put(ROTATING_WITH_PARENT, RotatingWithParent);
		values.put(IS_EMITTING, isEmitting);
		values.put(CURR_TICKS, CurrTicks);
		values.put(UNIFIED_COLOR_CHANGE, UnifiedColorChange);
		values.put(COLOR_CHANGING, ColorChanging);
		values.put(RANDOM_VELO_X_FROM, RandomVeloXFrom);
		values.put(RANDOM_VELO_X_TO, RandomVeloXTo);
		values.put(RANDOM_VELO_Y_FROM, RandomVeloYFrom);
		values.put(RANDOM_VELO_Y_TO, RandomVeloYTo);
		values.put(RANDOM_SIZE_FROM, RandomSizeFrom);
		values.put(RANDOM_SIZE_TO, RandomSizeTo);
		values.put(USING_RANDOM_VELOCITY, UsingRandomVelo);
		values.put(USING_RANDOM_SIZES, UsingRandomSize);
		values.put(SHOULD_TRAVEL, ShouldTravel);
		values.put(RANDOM_SIZE_CHANGE_FROM, RandomSizeChangeFrom);
		values.put(RANDOM_SIZE_CHANGE_TO, RandomSizeChangeTo);
		values.put(SIZE_CHANGING, SizeChanging);
		values.put(PARTICLE_NUM, ParticleNum);
		values.put(BLEND_MODE, BlendMode);
		values.put(STOP_EMIT_FULL_RELEASE, StopEmit);
		try
		{
			// insertOrThrow throws on a duplicate ID; the catch then calls replace, which deletes
			// the old row with that ID and inserts this one, so saving an emitter twice overwrites
			// it. CurrTicks is the null-column hint, which has no effect because values is never
			// empty here.
			db.insertOrThrow(EMITTERS_TABLE, CURR_TICKS, values);
		}
		catch(Exception e)
		{
			db.replace(EMITTERS_TABLE,CURR_TICKS , values);	
		}
		
			// Colors from earlier saves of this ID are not removed here, so the stored set only
			// grows until deleteAll; insertEmitterColor checks each new color against it.
			int len = Colors.size();
			for(int i = 0; i < len; i++)
			{
				insertEmitterColor( IDno, Colors.get(i) );
			}	
		
	}
	/**
	 * Adds one color row for an emitter unless findColor already finds the same RGBA under that
	 * ID, so each (ID, R, G, B, A) combination is stored at most once.
	 */
	public void insertEmitterColor(int IDno, ACS1Color color)
	{
		if(findColor(color, IDno) == false)
		{
			values.clear();
			values.put(COLOR_R, color.R);
			values.put(COLOR_G, color.G);
			values.put(COLOR_B, color.B);
			values.put(COLOR_A, color.A);
			values.put(ID, IDno);
			try
			{
				// EmitterColors has no key, so this insert normally succeeds; the replace path
				// only handles other insert errors.
				db.insertOrThrow(EMITTER_COLORS, COLOR_R, values);
			}
			catch(Exception e)
			{
				db.replace(EMITTER_COLORS, COLOR_R, values);
			}
		}
	}
	
	/**
	 * Returns the emitter's 40 queried columns as strings in the listed order, followed by four
	 * strings per stored color from findEmitterColors.
	 */
	public LinkedList<String> selectEmitterByID(int id)
	{
		String primID = Integer.toString(id);
		LinkedList<String> data = new LinkedList<String>();
		// The ID filter is applied as a HAVING clause on GROUP BY ID, which yields the row whose
		// ID equals id; the numeric id is formatted straight into the SQL text.
		Cursor cursor = db.query(EMITTERS_TABLE, new String[] {ID, EMIT_FREQ, DEFAULT_LIFE, 
				DEFAULT_SIZE, PARTICLES_PER_EMIT, COLOR_R, COLOR_G, COLOR_B, 
				COLOR_A, TEXTURE_NAME, ATTACHED_PRIM_ID, SCATTER, CENTER_X, CENTER_Y,
				PARTICLE_VELOCITY_X, PARTICLE_VELOCITY_Y, VELOCITY_X, VELOCITY_Y, ATTACH_LOCATION,
				IN_DRAW_SET, ROTATING_WITH_PARENT, IS_EMITTING, CURR_TICKS, 
				UNIFIED_COLOR_CHANGE, COLOR_CHANGING,RANDOM_VELO_X_FROM, RANDOM_VELO_X_TO,
				RANDOM_VELO_Y_FROM, RANDOM_VELO_Y_TO, RANDOM_SIZE_FROM, RANDOM_SIZE_TO, 
				USING_RANDOM_VELOCITY, USING_RANDOM_SIZES, SHOULD_TRAVEL, SIZE_CHANGING,
				RANDOM_SIZE_CHANGE_FROM, RANDOM_SIZE_CHANGE_TO, PARTICLE_NUM, BLEND_MODE,
				STOP_EMIT_FULL_RELEASE},
		null, null, ID, ID + " = " + primID, null);
		
		if(cursor.moveToFirst())
		{
			// 40 equals the number of columns requested above; adding or removing a column means
			// changing this count and every caller's positional reads.
			for(int i = 0; i < 40; ++i)
			{
				data.add(cursor.getString(i));
			}
		}
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		
		// Colors are appended even when no emitter row matched, in which case the list holds only
		// color strings; for example, an emitter with two colors gives 40 + 8 = 48 entries.
		findEmitterColors(data, id);
		return data;
	}
	
	/**
	 * Appends R, G, B and A as strings for every EmitterColors row whose ID matches, in the
	 * table's row order.
	 */
	public void findEmitterColors(LinkedList<String> data, int IDno)
	{
		String primID = Integer.toString(IDno);
		// Reads the whole table and filters in Java by comparing the ID column's text with the
		// decimal string of IDno.
		Cursor cursor = db.query(EMITTER_COLORS, new String[] {ID, COLOR_R
				, COLOR_G, COLOR_B, COLOR_A},
		null, null, null, null, null);
		if(cursor.moveToFirst())
		{
			do
			{
				// Equality is on text: a stored integer 7 reads back as "7" and matches IDno 7.
				if(cursor.getString(0).equals(primID))
				{
					// A failure while reading a row's colors is swallowed; any channels already
					// added for that row stay in the list, and the scan moves on to the next row.
					try
					{
						data.add(cursor.getString(1));
						data.add(cursor.getString(2));
						data.add(cursor.getString(3));
						data.add(cursor.getString(4));
					}
					catch(Exception e)
					{
						
					}
					
				}
			}
			while(cursor.moveToNext());
		}
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
	}
	
	/**
	 * Reports whether EmitterColors already holds this exact RGBA for the given emitter ID;
	 * insertEmitterColor uses it to skip duplicates.
	 */
	public boolean findColor(ACS1Color color, int id)
	{
		String primID = Integer.toString(id);
		boolean toReturn = false;
		LinkedList<String> data = new LinkedList<String>();
		// Scans every row and keeps the four channel strings of each row whose ID text matches, so
		// data holds groups of four.
		Cursor cursor = db.query(EMITTER_COLORS, new String[] 
				{ID, COLOR_R, COLOR_G, COLOR_B, COLOR_A},
				null, null, null, null, null);
		if(cursor.moveToFirst())
		{
			do
			{
				if(cursor.getString(0).equals(primID))
				{
					data.add(cursor.getString(1));
					data.add(cursor.getString(2));
					data.add(cursor.getString(3));
					data.add(cursor.getString(4));
				}
			}
			while(cursor.moveToNext());
		}
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		if(data.isEmpty() == false)
		{
			// Steps through the groups of four; for example, rows (255,0,0,255) and (0,0,255,255)
			// under ID 7 give eight entries, and a color of 0,0,255,255 matches at i = 4.
			for(int i = 0; i < data.size(); i += 4)
			{
				// Stored channels come back as text and are parsed to int before being compared
				// with the color's fields.
				if( color.R == Integer.parseInt(data.get(i)) && 
					color.G == Integer.parseInt(data.get(i + 1)) && 
					color.B == Integer.parseInt(data.get(i + 2)) && 
					color.A == Integer.parseInt(data.get(i + 3)) )
				{
					toReturn = true;
					break;
				}
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Saves or overwrites one primitive row and returns the row ID from insertOrThrow or replace,
	 * where replace reports -1 on failure; with ID as INTEGER PRIMARY KEY, a successful call
	 * returns IDno.
	 */
	public long insertPrimitive(int IDno, int TextLabelColorR, int TextLabelColorG,
			int TextLabelColorB, int TextLabelColorA, int TextLabelSize, int TextLabelVisible,
			String TextLabel, int PrimitiveType, float CenterX, float CenterY, int Rotate,
			float VelocityX, float VelocityY, int ShouldTravel, int BlendMode, String TextureName,
			int SpriteSheetUsed, int SpriteSheetAnimUsed, int SpriteSheetCol, int SpriteSheetRows,
			int SpriteFrameInc, int SpriteFrameFPS, int SpriteAnimMode, int CurrSpriteFrame,
			int ColorR, int ColorG, int ColorB, int ColorA, int TexColorR, int TexColorG,
			int TexColorB, int TexColorA, int Visible, float Width, float Height,
			int SpriteSheetBegin, int SpriteSheetEnd, int InDrawSet, int IsUIPrimitive , 
			int DrawIndex, int InTexSet, int labelRotate)
	{
        long toReturn;
		values.clear();
		values.put(ID, IDno);
		values.put(SHOULD_TRAVEL, ShouldTravel);
		values.put(TEXT_LABEL_COLOR_R, TextLabelColorR);
		values.put(TEXT_LABEL_COLOR_G, TextLabelColorG);
		values.put(TEXT_LABEL_COLOR_B, TextLabelColorB);
		values.put(TEXT_LABEL_COLOR_A, TextLabelColorA);
		values.put(TEXT_LABEL_SIZE, TextLabelSize);
		values.put(TEXT_LABEL_VISIBLE, TextLabelVisible);
		values.put(TEXT_LABEL, TextLabel);
		
		values.put(PRIMITIVE_TYPE, PrimitiveType);
		values.put(CENTER_X, CenterX);
		values.put(CENTER_Y, CenterY);
		values.put(ROTATE, Rotate);
		values.put(VELOCITY_X, VelocityX);
		values.put(VELOCITY_Y, VelocityY);
		
		values.put(BLEND_MODE, BlendMode);
		values.put(TEXTURE_NAME, TextureName);
		values.put(SPRITE_SHEET_USED, SpriteSheetUsed);
		values.put(SPRITE_SHEET_ANIM_USED, SpriteSheetAnimUsed);
		values.put(SPRITE_SHEET_COL, SpriteSheetCol);
		values.put(SPRITE_SHEET_ROW, SpriteSheetRows);
		values.put(SPRITE_FRAME_INC, SpriteFrameInc);
		values.put(SPRITE_FRAME_FPS, SpriteFrameFPS);
		values.put(SPRITE_ANIMATE_MODE, SpriteAnimMode);
		values.put(CURRENT_SPRITE_FRAME, CurrSpriteFrame);
		
		values.put(COLOR_R, ColorR);
		values.put(COLOR_G, ColorG);
		values.put(COLOR_B, ColorB);
		values.put(COLOR_A, ColorA);
		values.put(TEX_COLOR_R, TexColorR);
		values.put(TEX_COLOR_G, TexColorG);
		values.put(TEX_COLOR_B, TexColorB);
		values.put(TEX_COLOR_A, TexColorA);
		values.put(VISIBLE, Visible);
		values.put(WIDTH, Width);
		values.put(HEIGHT, Height);
		
		values.put(SPRITE_SHEET_BEGIN, SpriteSheetBegin);
		values.put(SPRITE_SHEET_END, SpriteSheetEnd);
		values.put(IN_DRAW_SET, InDrawSet);
		values.put(IS_UI_PRIMITIVE, IsUIPrimitive);
		values.put(DRAW_INDEX, DrawIndex);
		values.put(IS_IN_TEX_SET, InTexSet);
		values.put(LABEL_ROTATE, labelRotate);
		try
		{
			// A duplicate ID makes insertOrThrow throw, and replace then swaps the existing row
			// for this one.
			toReturn = db.insertOrThrow(PRIMITIVE_TABLE, WIDTH, values);
		}
		catch(Exception e)
		{
			toReturn = db.replace(PRIMITIVE_TABLE, WIDTH, values);	
		}
        return toReturn;
		
	}
	/**
	 * Stores the single background record; the table has no DrawIndex, IsInTexSet or LabelRotate
	 * columns, so this method takes 40 values against insertPrimitive's 43.
	 */
	public void insertBackground(int IDno, int TextLabelColorR, int TextLabelColorG,
			int TextLabelColorB, int TextLabelColorA, int TextLabelSize, int TextLabelVisible,
			String TextLabel, int PrimitiveType, float CenterX, float CenterY, int Rotate,
			float VelocityX, float VelocityY, int ShouldTravel, int BlendMode, String TextureName,
			int SpriteSheetUsed, int SpriteSheetAnimUsed, int SpriteSheetCol, int SpriteSheetRows,
			int SpriteFrameInc, int SpriteFrameFPS, int SpriteAnimMode, int CurrSpriteFrame,
			int ColorR, int ColorG, int ColorB, int ColorA, int TexColorR, int TexColorG,
			int TexColorB, int TexColorA, int Visible, float Width, float Height,
			int SpriteSheetBegin, int SpriteSheetEnd, int InDrawSet, int IsUIPrimitive )
	{
		
		// Emptying the table first keeps at most one background row, which selectBackground relies
		// on when it reads only the first row.
		db.delete(BACKGROUND_TABLE, null, null);
		
		values.clear();
		values.put(ID, IDno);
		values.put(SHOULD_TRAVEL, ShouldTravel);
		values.put(TEXT_LABEL_COLOR_R, TextLabelColorR);
		values.put(TEXT_LABEL_COLOR_G, TextLabelColorG);
		values.put(TEXT_LABEL_COLOR_B, TextLabelColorB);
		values.put(TEXT_LABEL_COLOR_A, TextLabelColorA);
		values.put(TEXT_LABEL_SIZE, TextLabelSize);
		values.put(TEXT_LABEL_VISIBLE, TextLabelVisible);
		values.put(TEXT_LABEL, TextLabel);
		
		values.put(PRIMITIVE_TYPE, PrimitiveType);
		values.put(CENTER_X, CenterX);
		values.put(CENTER_Y, CenterY);
		values.put(ROTATE, Rotate);
		values.put(VELOCITY_X, VelocityX);
		values.put(VELOCITY_Y, VelocityY);
		
		values.put(BLEND_MODE, BlendMode);
		values.put(TEXTURE_NAME, TextureName);
		values.put(SPRITE_SHEET_USED, SpriteSheetUsed);
		values.put(SPRITE_SHEET_ANIM_USED, SpriteSheetAnimUsed);
		values.put(SPRITE_SHEET_COL, SpriteSheetCol);
		values.put(SPRITE_SHEET_ROW, SpriteSheetRows);
		values.put(SPRITE_FRAME_INC, SpriteFrameInc);
		values.put(SPRITE_FRAME_FPS, SpriteFrameFPS);
		values.put(SPRITE_ANIMATE_MODE, SpriteAnimMode);
		values.put(CURRENT_SPRITE_FRAME, CurrSpriteFrame);
		
		values.put(COLOR_R, ColorR);
		values.put(COLOR_G, ColorG);
		values.put(COLOR_B, ColorB);
		values.put(COLOR_A, ColorA);
		values.put(TEX_COLOR_R, TexColorR);
		values.put(TEX_COLOR_G, TexColorG);
		values.put(TEX_COLOR_B, TexColorB);
		values.put(TEX_COLOR_A, TexColorA);
		values.put(VISIBLE, Visible);
		values.put(WIDTH, Width);
		values.put(HEIGHT, Height);
		values.put(SPRITE_SHEET_BEGIN, SpriteSheetBegin);
		values.put(SPRITE_SHEET_END, SpriteSheetEnd);
		values.put(IN_DRAW_SET, InDrawSet);
		values.put(IS_UI_PRIMITIVE, IsUIPrimitive);
		
		try
		{
			db.insertOrThrow(BACKGROUND_TABLE, WIDTH, values);
		}
		catch(Exception e)
		{
			db.replace(BACKGROUND_TABLE, WIDTH, values);	
		}
	}
	
	/**
	 * Replaces the single world settings row with these values.
	 */
	public void insertWorld(float CenterX, float CenterY,
			float VelocityX, float VelocityY, int ColorR, int ColorG, int ColorB,
			int ColorA, int isPinchEnabled, int MinX, int MaxX, int MinY, int MaxY,
			int OrientationChange)
	{
		values.clear();
		// Deleting all rows first keeps just one world row, so selectWorld's first row is always
		// the latest save.
		db.delete(WORLD_TABLE, null, null);
		
		values.put(CENTER_X, CenterX);
		values.put(CENTER_Y, CenterY);
		values.put(VELOCITY_X, VelocityX);
		values.put(VELOCITY_Y, VelocityY);
		
		values.put(COLOR_R, ColorR);
		values.put(COLOR_G, ColorG);
		values.put(COLOR_B, ColorB);
		values.put(COLOR_A, ColorA);
		
		values.put(PINCH_ZOOM_ENABLED, isPinchEnabled);
		values.put(MAX_X, MaxX);
		values.put(MAX_Y, MaxY);
		values.put(MIN_Y, MinY);
		values.put(MIN_X, MinX);
		values.put(ORIENT_CHANGE, OrientationChange);
		
		try
		{
			db.insertOrThrow(WORLD_TABLE, WIDTH, values);
		}
		catch(Exception e)
		{
			db.replace(WORLD_TABLE, WIDTH, values);	
		}
	}
	
	/**
	 * Returns the 14 world columns as strings in the order listed, or an empty list when no world
	 * has been saved.
	 */
	public LinkedList<String> selectWorld()
	{
		LinkedList<String> data = new LinkedList<String>();
		
		Cursor cursor = db.query(WORLD_TABLE, new String[] {CENTER_X, CENTER_Y
				, VELOCITY_X, VELOCITY_Y, 
				COLOR_R, COLOR_G, COLOR_B, COLOR_A, PINCH_ZOOM_ENABLED,
				MIN_X, MAX_X, MIN_Y, MAX_Y, ORIENT_CHANGE},
				null, null, null, null, null);
		if(cursor.moveToFirst())
		{
			// 14 matches the number of columns requested above.
			for(int i = 0; i < 14; i++)
			{
				data.add(cursor.getString(i));
			}
		}
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		return data;
	}
	
	/**
	 * Saves a scoreboard keyed by IDno, replacing any existing row with the same ID.
	 */
	public void insertScoreBoard(float CenterX, float CenterY,
			float VelocityX, float VelocityY, int Speed, int IsPopping,
			int IsInDrawSet, int Score, int IDno, int StartSize, int EndSize, int Alignment, 
			int ColorR, int ColorG, int ColorB, int ColorA, int FontSize, int LabelRotate)
	{
		values.clear();
		
		values.put(CENTER_X, CenterX);
		values.put(CENTER_Y, CenterY);
		values.put(VELOCITY_X, VelocityX);
		values.put(VELOCITY_Y, VelocityY);
		values.put(SPEED, Speed);
		values.put(IS_POPPING, IsPopping);
		values.put(IN_DRAW_SET, IsInDrawSet);
		values.put(SCORE, Score);
		values.put(ID, IDno);
		values.put(START_SIZE, StartSize);
		values.put(END_SIZE, EndSize);
		values.put(ALIGNMENT, Alignment);
		values.put(COLOR_R, ColorR);
		values.put(COLOR_G, ColorG);
		values.put(COLOR_B, ColorB);
		values.put(COLOR_A, ColorA);
		values.put(FONT_SIZE, FontSize);
		values.put(LABEL_ROTATE, LabelRotate);
		
		try
		{
			// Score is passed as the null-column hint; with a filled values buffer it has no
			// effect.
			db.insertOrThrow(SCORE_BOARDS_TABLE, SCORE, values);
		}
		catch(Exception e)
		{
			db.replace( SCORE_BOARDS_TABLE, SCORE, values);	
		}
	}
	/**
	 * Returns the scoreboard's 18 columns as strings in the order listed, or an empty list when
	 * the ID is absent.
	 */
	public LinkedList<String> selectScoreboardByID(int  IDno)
	{
		String primID = Integer.toString(IDno);
		LinkedList<String> data = new LinkedList<String>();
		// Uses the same GROUP BY ID with a HAVING filter as selectEmitterByID; the loop count of
		// 18 equals the columns requested.
		Cursor cursor = db.query(SCORE_BOARDS_TABLE, 
				new String[] {ID, CENTER_X, CENTER_Y, VELOCITY_X, VELOCITY_Y, COLOR_R, COLOR_G, COLOR_B, COLOR_A, 
						START_SIZE, END_SIZE, FONT_SIZE, ALIGNMENT, SCORE, SPEED, IS_POPPING, IN_DRAW_SET, LABEL_ROTATE},
		null, null, ID, ID + " = " + primID, null);
		
		if(cursor.moveToFirst())
		{
			for(int i = 0; i < 18; ++i)
			{
				data.add(cursor.getString(i));
			}
		}
		
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		return data;
	}
	/**
	 * Clears primitives, music, emitters, emitter colors and background; Scoreboards and World
	 * rows are left in place.
	 */
	public void deleteAll()
	{
		db.delete(PRIMITIVE_TABLE, null, null);
		db.delete(MUSIC_TABLE, null, null);
		db.delete(EMITTERS_TABLE, null, null);
		db.delete(EMITTER_COLORS, null, null);
		db.delete(BACKGROUND_TABLE, null, null);
	}
	
	/**
	 * Lists every primitive ID as a string in ascending order, so a loader can fetch each one with
	 * selectPrimitiveByID.
	 */
	public LinkedList<String> selectAllPrimitiveIDs()
	{
		LinkedList<String> data = new LinkedList<String>();
		Cursor cursor = db.query(PRIMITIVE_TABLE, new String[] {ID},
				null, null, null, null, ID + " asc");
		if(cursor.moveToFirst())
		{
			do
			{
				data.add(cursor.getString(0));
			}
			while(cursor.moveToNext());
		}
		
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		return data;
	}
	
	/**
	 * Ascending scoreboard IDs as strings, each usable with selectScoreboardByID.
	 */
	public LinkedList<String> selectAllScoreboards()
	{
		LinkedList<String> data = new LinkedList<String>();
		Cursor cursor = db.query(SCORE_BOARDS_TABLE, new String[] {ID},
				null, null, null, null, ID + " asc");
		if (cursor.moveToFirst())
		{
			do
			{
				data.add(cursor.getString(0));
			}
			while (cursor.moveToNext());
		}
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		return data;
	}
	
	/**
	 * Ascending emitter IDs as strings, each usable with selectEmitterByID.
	 */
	public LinkedList<String> selectAllEmitterIDs()
	{
		LinkedList<String> data = new LinkedList<String>();
		Cursor cursor = db.query(EMITTERS_TABLE, new String[] {ID},
				null, null, null, null, ID + " asc");
		if(cursor.moveToFirst())
		{
			do
			{
				data.add(cursor.getString(0));
			}
			while(cursor.moveToNext());
		}
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		return data;
	}
	
	//returns the primitive's columns as strings, in the order queried
	public LinkedList<String> selectPrimitiveByID(int id)
	{
		// The id is written into the HAVING clause as text; with ID as INTEGER PRIMARY KEY, at
		// most one row matches.
		String primID = Integer.toString(id);
		LinkedList<String> data = new LinkedList<String>();
		Cursor cursor = db.query(PRIMITIVE_TABLE, new String[]{ ID, 
			TEXT_LABEL_COLOR_R, TEXT_LABEL_COLOR_G, TEXT_LABEL_COLOR_B, TEXT_LABEL_COLOR_A, 
			TEXT_LABEL_SIZE, TEXT_LABEL_VISIBLE, TEXT_LABEL, PRIMITIVE_TYPE, CENTER_X, 
			CENTER_Y, ROTATE, VELOCITY_X, VELOCITY_Y, BLEND_MODE,
			TEXTURE_NAME, SPRITE_SHEET_USED, SPRITE_SHEET_ANIM_USED, SPRITE_SHEET_COL, 
			SPRITE_SHEET_ROW, SPRITE_FRAME_INC, SPRITE_FRAME_FPS, SPRITE_ANIMATE_MODE, CURRENT_SPRITE_FRAME,
			COLOR_R, COLOR_G, COLOR_B, COLOR_A, TEX_COLOR_R, TEX_COLOR_G, TEX_COLOR_B, TEX_COLOR_A,
			VISIBLE, WIDTH, HEIGHT, SPRITE_SHEET_BEGIN, SPRITE_SHEET_END, IN_DRAW_SET, SHOULD_TRAVEL, IS_UI_PRIMITIVE
			, DRAW_INDEX, IS_IN_TEX_SET, LABEL_ROTATE},
				null, null, ID, ID + " = " + primID, null);
		
		
		if(cursor.moveToFirst())
		{
			// 43 equals the columns requested; ShouldTravel sits near the end of this list, after
			// InDrawSet, unlike its place in insertPrimitive's parameters, so callers must index
			// by this query's order.
			for(int i = 0; i < 43; i++)
			{
				data.add(cursor.getString(i));
			}
		}
		
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		return data;
	}
	
	/**
	 * Returns the background row's 40 columns as strings, or an empty list when none is saved; the
	 * order matches the first 40 entries of selectPrimitiveByID.
	 */
	public LinkedList<String> selectBackground()
	{
		LinkedList<String> data = new LinkedList<String>();
		Cursor cursor = db.query(BACKGROUND_TABLE, new String[]{ ID, 
			TEXT_LABEL_COLOR_R, TEXT_LABEL_COLOR_G, TEXT_LABEL_COLOR_B, TEXT_LABEL_COLOR_A, 
			TEXT_LABEL_SIZE, TEXT_LABEL_VISIBLE, TEXT_LABEL, PRIMITIVE_TYPE, CENTER_X, 
			CENTER_Y, ROTATE, VELOCITY_X, VELOCITY_Y, BLEND_MODE,
			TEXTURE_NAME, SPRITE_SHEET_USED, SPRITE_SHEET_ANIM_USED, SPRITE_SHEET_COL, 
			SPRITE_SHEET_ROW, SPRITE_FRAME_INC, SPRITE_FRAME_FPS, SPRITE_ANIMATE_MODE, CURRENT_SPRITE_FRAME,
			COLOR_R, COLOR_G, COLOR_B, COLOR_A, TEX_COLOR_R, TEX_COLOR_G, TEX_COLOR_B, TEX_COLOR_A,
			VISIBLE, WIDTH, HEIGHT, SPRITE_SHEET_BEGIN, SPRITE_SHEET_END, IN_DRAW_SET, SHOULD_TRAVEL, IS_UI_PRIMITIVE},
				null, null, null, null, null);
		
		
		if(cursor.moveToFirst())
		{
			for(int i = 0; i < 40; i++)
			{
				data.add(cursor.getString(i));
			}
		}
		
		if(cursor != null && cursor.isClosed() == false )
		{
			cursor.close();
		}
		return data;
	}
	
	/**
	 * Stores the current track as the only Music row; deleting first keeps loadBGMusic's first row
	 * the latest save.
	 */
	public void saveBGMusic(String musicName, int currFrame, int musicPlaying,
            float vol)
	{
		db.delete(MUSIC_TABLE, null, null);
		values.clear();
		
		values.put(MUSIC_NAME, musicName);
		values.put(MUSIC_FRAME, currFrame);
		values.put(MUSIC_PLAYING, musicPlaying);
		values.put(MUSIC_VOLUME, vol);
		try
		{
			db.insertOrThrow(MUSIC_TABLE, MUSIC_FRAME, values);
		}
		catch(Exception e)
		{
			db.replace( MUSIC_TABLE, MUSIC_FRAME, values);	
		}
	}
	/**
	 * Returns name, frame, playing flag and volume as strings, or an empty list when nothing is
	 * saved or the query throws, since any exception is caught and discarded.
	 */
	public LinkedList<String> loadBGMusic()
	{
		LinkedList<String> data = new LinkedList<String>();
		try
		{
			Cursor cursor = db.query(MUSIC_TABLE, new String[] {MUSIC_NAME, MUSIC_FRAME, MUSIC_PLAYING, MUSIC_VOLUME},
				null, null, null, null, null);
		
		if(cursor.moveToFirst())
		{
			// 4 matches the four columns requested.
			for(int i = 0; i < 4; ++i)
			{
				data.add(cursor.getString(i));
			}
		}
		
		if(cursor != null && cursor.isClosed() == false)
		{
			cursor.close();
		}
		}
		catch(Exception e)
		{}
		return data;
	}

};
