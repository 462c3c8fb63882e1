/*
 * Immutable role data for submitRoleInfo. The level and server id are strings too, so the caller
 * must turn numeric values into text.
 */
package com.c3733.sdk.params;

/**
 * 游戏角色信息
 */
public class RoleInfo {
	public final String roleId;
	public final String roleName;
	public final String roleLevel;
	public final String serverId;
	public final String serverName;

	public RoleInfo(String roleId, String roleName, String roleLevel,
			String serverId, String serverName) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = serverId;
		this.serverName = serverName;
	}
}
