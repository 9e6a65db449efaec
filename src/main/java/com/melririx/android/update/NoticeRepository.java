package com.melririx.android.update;

import java.util.List;

/**
 * Interface for object that repository for notice update
 */
public interface NoticeRepository {
	/**
	 * Whether this repository takes the notices of a type
	 * @param noticeType the notice type (1 to 6)
	 */
	boolean handlesType(int noticeType);
	/**
	 * Hand the notice list over to the repository
	 * @param notices A list that contains all system notices that fetched from the server
	 */
	void handleNotices(List notices);
}
