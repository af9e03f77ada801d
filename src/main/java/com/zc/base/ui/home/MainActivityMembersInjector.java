/*
 * Injects a MainActivity: the presenter provider goes to BaseActivityMembersInjector, and the
 * FFmpeg provider fills the activity's ffmpegHelper field directly.
 */
package com.zc.base.ui.home;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zc.base.base.BaseActivityMembersInjector;
import com.zc.base.home.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity>{
	private final Provider<MainPresenter> presenterProvider;

	private final Provider<FFmpeg> ffmpegProvider;

	public MainActivityMembersInjector(Provider<MainPresenter> presenterProvider, Provider<FFmpeg> ffmpegProvider) {
		// Both asserts only run when assertions are enabled.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert ffmpegProvider != null;
		this.ffmpegProvider = ffmpegProvider;
	}

	public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider, Provider<FFmpeg> ffmpegProvider) {
		return new MainActivityMembersInjector(presenterProvider, ffmpegProvider);
	}

	@Override
	public void injectMembers(MainActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseActivityMembersInjector.injectMembers(instance, presenterProvider);
		// Set after the base injection; each injectMembers call takes a new get() from the
		// provider, so whether activities share one FFmpeg depends on how that provider is scoped.
		instance.ffmpegHelper =  ffmpegProvider.get();
	}
}
