package com.zc.base.ui.home;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity>{
	private final Provider<MainPresenter> appPreferencesProvider;

	private final Provider<FFmpeg> ffmpegProvider;

	public MainActivityMembersInjector(Provider<MainPresenter> appPreferencesProvider, Provider<FFmpeg> ffmpegProvider) {
		assert appPreferencesProvider != null;
		this.appPreferencesProvider = appPreferencesProvider;
		assert ffmpegProvider != null;
		this.ffmpegProvider = ffmpegProvider;
	}

	public static MembersInjector<MainActivity> create(Provider<MainPresenter> appPreferencesProvider, Provider<FFmpeg> ffmpegProvider) {
		return new MainActivityMembersInjector(appPreferencesProvider, ffmpegProvider);
	}

	@Override
	public void injectMembers(MainActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseActivityMembersInjector.injectMembers(instance, appPreferencesProvider);
		instance.ffmpegHelper =  ffmpegProvider.get();
	}
}
