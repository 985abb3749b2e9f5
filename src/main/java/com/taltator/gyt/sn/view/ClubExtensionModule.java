/*
 * An IM kit default extension module that also keeps the club id it was built with, stored as
 * given without any check.
 */
package com.taltator.gyt.sn.view;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 部落群聊的扩展模块：取代默认模块注册，并带着当前部落的 id（可为 null）。
 */
public class ClubExtensionModule extends DefaultExtensionModule {
	private String clubId;

	public ClubExtensionModule(String clubId) {
		this.clubId = clubId;
	}

	public String getClubId() {
		return clubId;
	}
}
