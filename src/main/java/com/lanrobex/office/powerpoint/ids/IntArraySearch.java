package com.lanrobex.office.powerpoint.ids;

public final class IntArraySearch {

	/**
	 * Performs a binary search over the first {@code size} elements of a sorted int array.
	 * 
	 * @return the first index whose element is greater than or equal to key, or the index
	 *         after the last searched element if every element is smaller than key.
	 */
	public static int lowerBound(int[] array, int key, int size) {
		// The search only covers indexes below size. For {2, 4, 4, 7} with size 4, key 4 gives 1,
		// key 3 gives 1 and key 8 gives 4.
		int low = 0;
		if (size == 0) {
			return 0;
		}
		int high = size - 1;
		int mid = (low + high) >> 1;
		while (low < high) {
			if (array[mid] >= key) {
				high = mid;
			} else {
				low = mid + 1;
			}
			mid = (low + high) >> 1;
		}
		// The loop stops on one index. Only when that is the last index can its element still be
		// below key, and then size is returned.
		return array[mid] < key ? mid + 1 : mid;
	}

}
