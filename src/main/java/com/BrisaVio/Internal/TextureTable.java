/*
 * Loads drawable resources into OpenGL textures and keeps the inherited list of resource names
 * aligned by index with mTextureIDs, so name i owns texture ID i. findTexture loads a name on
 * first request, deleteTexture frees the texture but keeps its slot under a marker name, and
 * ClearTable rebuilds the ID array by reloading every name in stored order.
 */
package com.BrisaVio.Internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class TextureTable extends ResourceTable {
	private Vector<String> m_Texture;
	
	public int mTextureIDs[];
	public TextureTable(){
		m_Texture = new Vector<String>();
		mTextureIDs = new int[0];
	}
	
	public void ClearTable(Context C, GL10 mGL){
		// Starting from an empty array and reloading in table order lets each reload append at the
		// index of its name, with a zero slot for each deleted entry.
		mTextureIDs = new int[0];
		int i = 0;
		int sizeOfTable = m_ResourceTable.size();
		for(i = 0;i < sizeOfTable;i++){
			reloadTexture(m_ResourceTable.get(i), C, mGL);
		}
	}
	
	@Override
	protected String getFolderName()
	{
		return "drawable";
	}
	
	public int[] GetTextures(){
		return mTextureIDs;
	}
	
	private void loadTexture(String path, Context context, GL10 mGL){
		InputStream is = null;
		
		//skip empty resource names
		if(path != null && !path.equals("")){	
			// Any failure to resolve or open the resource is swallowed and leaves the stream null,
			// so nothing is added and findTexture reports false.
			try{
			
			String packageName = context.getPackageName();
			is = context.getResources().openRawResource(
                context.getResources().getIdentifier(packageName + ":drawable/" + path, null, null));
			}
			catch(Exception e){

			}
			
				
			if(is != null){
				//adds new index to end of array so it doesnt remove textures
				int l = mTextureIDs.length;
				// Grows the array by one, keeping every existing ID; the old length l is the new
				// index, so with two textures loaded glGenTextures writes into mTextureIDs[2].
				int[] temp = new int[mTextureIDs.length + 1];
				for(int i = 0; i < mTextureIDs.length;i++){
					temp[i] = mTextureIDs[i];
				}
				mTextureIDs = temp;
				
				try{
					Bitmap bitmap = BitmapFactory.decodeStream(is);
			
					mGL.glGenTextures(1, mTextureIDs, l);
					mGL.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIDs[l]);
			    
					mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
					mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					
					//Create a texture from a bitmap
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
					// The name is recorded only after the upload, at the same index l as its ID.
					m_ResourceTable.add(path);
					// After texImage2D the GL texture holds its own copy of the pixels, so the
					// bitmap can be freed.
					bitmap.recycle();
				}
				finally{
					try {
						is.close();
						}
						catch(IOException e) {
							System.out.println(e.getMessage() + " COULDNT LOAD TEXTURE");
						}	
				}
			}
		}
	}
	
	public void deleteTexture(String path, GL10 mGL)
	{
		// The slot is overwritten rather than removed so later names keep their indices; the
		// texture at that index is deleted but its ID stays in the array.
		int d = findResourceIndex(path);
		if(d >= 0)
		{
			m_ResourceTable.setElementAt("GGDFGDFGDHDGSFDHSHTRSHTHTRH0000DEAD", d);
			mGL.glDeleteTextures(1, mTextureIDs, d);
		}
	}
	
	private void reloadTexture(String path, Context context, GL10 mGL){
		InputStream is = null;
				
			try{
			String packageName = context.getPackageName();
			is = context.getResources().openRawResource(
                context.getResources().getIdentifier(packageName + ":drawable/" + path, null, null));
			
			}
			catch(Exception e){

			}
			//deleted entries still take up a slot so the remaining indices stay aligned
			if(path.equals("GGDFGDFGDHDGSFDHSHTRSHTHTRH0000DEAD"))
			{
				// Appends a slot left at 0 for the deleted entry, keeping later names at their old
				// indices.
				int l = mTextureIDs.length;
				int[] temp = new int[mTextureIDs.length + 1];
				for(int i = 0; i < mTextureIDs.length;i++){
					temp[i] = mTextureIDs[i];
				}
				mTextureIDs = temp;
			}
			
			
			if(is != null){
				//adds new index to end of array so it doesnt remove textures
				
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// Appends at the end, which equals this name's index when every earlier reload
				// added exactly one slot.
				int l = mTextureIDs.length;
				int[] temp = new int[mTextureIDs.length + 1];
				for(int i = 0; i < mTextureIDs.length;i++){
					temp[i] = mTextureIDs[i];
				}
				mTextureIDs = temp;
				
				mGL.glGenTextures(1, mTextureIDs, l);
				mGL.glBindTexture(GL10.GL_TEXTURE_2D, mTextureIDs[l]);
				mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);	
				//Create a texture from a bitmap
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				// As in loadTexture, the uploaded bitmap and the stream are released.
				bitmap.recycle();
				try {
					is.close();
				}
				catch(IOException e) {
					System.out.println(e.getMessage() + " COULDNT LOAD TEXTURE");
				}
			}
		
	}
	
    public static int[] extractPixels(Bitmap src) {
        int x=0,y=0;
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        // Offset 0 and stride equal to width pack rows back to back, so pixel (x, y) lands at y *
        // width + x.
        src.getPixels(pixels, 0/* offset */, width /* stride */, x, y, width, height);
        return pixels;
    }
	
	/**
	 * True when the name was already present or has just loaded; a failed load leaves it absent
	 * and returns false.
	 */
	public boolean findTexture(String path, GL10 mGL, Context c){
		int index = findResourceIndex(path);
		if( index < 0){
			loadTexture(path, c, mGL);
			index = findResourceIndex(path);
		}
		return (index >= 0);
	}
}
