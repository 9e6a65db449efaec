/*
 * Record of one sequence entry with numeric counters and many text fields. It can travel as a
 * Parcel through SequenceCreator or as a Serializable. Its write order and
 * SequenceCreator.readSequence must list the same nineteen fields in the same order. The numeric
 * setters take strings and convert them with IntParser.
 */
package com.melririx.android.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.melririx.android.util.IntParser;

import java.io.Serializable;

public class SequenceItem implements Parcelable, Serializable {
	
	/**
	 * Parcel readers look up this static field by name to rebuild items.
	 */
	public static final Parcelable.Creator CREATOR = new SequenceCreator();

	/**
	 * These fields are package-private, so SequenceCreator fills them directly without setters.
	 */
	int seq, page, total;
	String url, title, description, summary, label, name, image, token, preview, source, thumbnail, fileName, path, mime, extra;
	/**
	 * Written with writeValue as a boxed Boolean, unlike the other fields.
	 */
	boolean enabled;
	
	public String getUrl() {
		return url;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getPreview() {
		return preview;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public int getSeq() {
		return seq;
	}
	
	public void setMime(String mime) {
		this.mime = mime;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public int getPage() {
		return page;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public int getTotal() {
		return total;
	}
	
	public void setPreview(String preview) {
		this.preview = preview;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Text input is converted with IntParser before it is stored as int, and setPage and setTotal
	 * work the same way.
	 */
	public void setSeq(String seq) {
		this.seq = IntParser.parseInt(seq);
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setPage(String page) {
		this.page = IntParser.parseInt(page);
	}

	public void setTotal(String total) {
		this.total = IntParser.parseInt(total);
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public int describeContents() {
		// Zero, because no file descriptors are written.
		return 0;
	}
	
	@Override
	public String toString() {
		// Shows only the sequence number, for example "Seq: 5".
		return "Seq: " + seq;
	}
	
	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// Order: seq, page, title, label, summary, url, name, thumbnail, image, total,
		// description, token, preview, source, fileName, path, mime, extra, enabled.
		dest.writeInt(seq);
		dest.writeInt(page);
		dest.writeString(title);
		dest.writeString(label);
		dest.writeString(summary);
		dest.writeString(url);
		dest.writeString(name);
		dest.writeString(thumbnail);
		dest.writeString(image);
		dest.writeInt(total);
		dest.writeString(description);
		dest.writeString(token);
		dest.writeString(preview);
		dest.writeString(source);
		dest.writeString(fileName);
		dest.writeString(path);
		dest.writeString(mime);
		dest.writeString(extra);
		dest.writeValue(enabled);
	}
}
