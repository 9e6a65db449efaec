package com.melririx.android.update;

import java.util.List;

/**
 * Interface for object that repository for notice update
 */
public interface NoticeRepository {
	/**
	 * Set the notice list from server-side
	 * @param notices A list that contains all system notices that fetched from the server
	 */
	void setUpdateList(List notices);
	/**
	 * Remove a notice from the repository
	 * @param id the notice id
	 */
	boolean removeUpdateById(int id);
}
