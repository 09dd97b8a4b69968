/*
 * A lazily created single instance that holds a current level number and a dish list. Setting a
 * level clears the old list and then replaces it with a new empty list through createLevelInfo.
 */
package com.evnerex.slots.vegas.game.common;

import java.util.ArrayList;

public class LevelManager {
    public static LevelManager _sharedLevel = null;
    public int m_nTarget;
    public int m_nCurLevel;
	public ArrayList<Integer> m_arrDish;
	public void createObjects() {
		this.createLevelInfo(m_nCurLevel);
	}
	public void deleteObjects() {
		// Requires m_arrDish to be non-null, which holds because the constructor calls
		// createObjects before anything else can call this.
		m_arrDish.clear();
	}
	public void resetObjects() {
		this.deleteObjects();
		this.createObjects();
	}
	public LevelManager() {
		this.initGameInfo();
		this.createObjects();
	}
	public void onExit() {
		this.deleteObjects();
	}
	public void initGameInfo() {
		
	}
	public void setLevel(int level) {
		m_nCurLevel = level;
		this.resetObjects();
	}
	public void createLevelInfo(int level) {
		m_arrDish = new ArrayList<Integer>();
	}
	
	public static LevelManager sharedLevelManager() {
		if(_sharedLevel == null) {
			_sharedLevel = new LevelManager();
		}
		
		return _sharedLevel;
	}
}
