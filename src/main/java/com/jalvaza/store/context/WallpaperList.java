package com.jalvaza.store.context;

/** A category's wallpapers (extras "categoryName", "categoryId") where fragments came later (SDK below 11). */
public class WallpaperList extends ContentMoreActivity {
}
