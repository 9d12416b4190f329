// Stand-in for SwipyRefreshLayout's SwipyRefreshLayoutDirection (github.com/orangegangsters/SwipyRefreshLayout): which edge a pull refreshes from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
	TOP, BOTTOM, BOTH
}
