/*
 * Holds a news item's headline, body text and encoded image bytes, and decodes the image only when
 * asked. setBitmap stores the bytes with an orientation and a crop flag. getBitmap decodes them
 * and, when the flag is set, cuts a fixed 200x200 region. getDataBase64 builds on getBitmap,
 * returning either that region re-encoded as JPEG or the raw bytes, as unwrapped Base64.
 */
package com.elnolix.radiohubnews.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class News {
	
	private String title = "";	
	private String text = "";
	private byte[] data = null;
	/**
	 * Stays -1 until setBitmap supplies a value; no shown method reads it.
	 */
	private int orientation = -1;
	/**
	 * Defaults to true, so images are cropped unless setBitmap passes false.
	 */
	private boolean needCrop200 = true;
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public Bitmap getBitmap() {
		Bitmap bmp = null;
		if (this.data != null) {
			bmp = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
			if (this.needCrop200 && bmp != null) {
				// Takes the 200x200 region starting at x=80, y=20. An image smaller than 280x220
				// pixels has no such region and gives null, as an undecodable one does.
				if (bmp.getWidth() < 280 || bmp.getHeight() < 220) {
					return null;
				}
				bmp = Bitmap.createBitmap (bmp, 80, 20, 200, 200);
			}
		}
		return bmp;
	}
	
	public void setBitmap(byte[] data, int orientation, boolean needCrop200) {
		this.data = data;
		this.orientation = orientation;
		this.needCrop200 = needCrop200;
	}
	public byte[] getData() {
		return this.data;
	}
	
	public String getDataBase64() {
		if (this.data != null) {
			if (needCrop200) {
				Bitmap bmp = this.getBitmap();
				if (bmp != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
				} else {
					return null;
				}
			} else {
				// Without cropping, the stored bytes are encoded exactly as given, whatever their
				// format.
				return Base64.encodeToString(data, Base64.NO_WRAP);
			}			
		} else {
			return null;
		}
	}
}
