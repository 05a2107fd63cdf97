/*
 * Wraps the IM SDK's team member query so its answer reaches a SimpleCallback. Also maps team
 * setting enums to string resource ids for the settings screens. One shared instance is handed out
 * by getInstance; it keeps no state, and the label lookups are static.
 */
package com.norsaren.apple.bloodline.utils.Team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.norsaren.apple.bloodline.R;

import java.util.List;

/**
 * Team member lookups and the labels of the team settings.
 */
public class TeamDataCache {

    /**
     * Created eagerly and holding no fields, so sharing it between callers needs no locking.
     */
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the member list of a team from the IM server; the callback runs on the main thread.
     */
    public void fetchTeamMemberList(String teamId, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId)
                .setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                    @Override
                    public void onResult(int code, List<TeamMember> members, Throwable exception) {
                        // A null callback still sends the query, but nobody receives the answer.
                        if (callback != null) {
                            // Success means exactly code 200. The member list is passed through
                            // unchanged, so on a failure code it may be null.
                            callback.onResult(code == 200, members, code);
                        }
                    }
                });
    }

    /** 进群验证 */
    public static int getBeInvitedModeString(TeamBeInviteModeEnum mode) {
        // Every value other than NoAuth, null included, gives the need-auth label.
        return mode == TeamBeInviteModeEnum.NoAuth ? R.string.team_be_invite_no_auth : R.string.team_be_invite_need_auth;
    }

    /** 群消息提醒 */
    public static int getBeInvitedModeString(TeamMessageNotifyTypeEnum type) {
        // Manager is checked first, then Mute. Any other value, null included, gives the
        // notify-all label.
        if (type == TeamMessageNotifyTypeEnum.Manager) {
            return R.string.team_notify_manager;
        }
        return type == TeamMessageNotifyTypeEnum.Mute ? R.string.team_notify_mute : R.string.team_notify_all;
    }

    /** 群身份验证 */
    public static int getBeInvitedModeString(VerifyTypeEnum type) {
        // Free is checked first, then Private. Any other value, null included, falls to the apply
        // label.
        if (type == VerifyTypeEnum.Free) {
            return R.string.team_verify_free;
        }
        return type == VerifyTypeEnum.Private ? R.string.team_verify_private : R.string.team_verify_apply;
    }

    /** 群邀请授权 */
    public static int getBeInvitedModeString(TeamInviteModeEnum mode) {
        // All gives the everyone label. Any other value, null included, gives the manager label.
        return mode == TeamInviteModeEnum.All ? R.string.team_invite_all : R.string.team_invite_manager;
    }
}
