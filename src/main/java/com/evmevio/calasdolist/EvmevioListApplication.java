/*
 * Builds one EvmevioListDao when the application starts, exposes this instance through a static
 * field so other code can reach that DAO, and cleans the DAO up in onTerminate.
 */
package com.evmevio.calasdolist;

import android.app.Application;

import com.evmevio.calasdolist.dao.EvmevioListDao;

/**
 * Application
 */
public class EvmevioListApplication extends Application {

	private  EvmevioListDao dao;
	private  static EvmevioListApplication singleton;
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.dao = new EvmevioListDao(this);
		// getInstance returns null until this line runs, and it runs after the DAO is built.
		singleton = this;
	}

	public static EvmevioListApplication getInstance() {
		return singleton;
	}
	
	@Override
	public void onTerminate() {
		this.dao.cleanup();
		super.onTerminate();
	}

	public  EvmevioListDao getDao() {
		return this.dao;
	}
}
