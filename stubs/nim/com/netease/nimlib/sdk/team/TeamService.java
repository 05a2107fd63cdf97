// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {
    InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members);

    InvocationFuture<List<String>> addMembersEx(String teamId, List<String> accounts, String msg, String customInfo);

    InvocationFuture<Void> removeMembers(String teamId, List<String> accounts);

    InvocationFuture<Void> quitTeam(String teamId);

    InvocationFuture<Void> dismissTeam(String teamId);

    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);

    InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);

    InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute);

    InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts);

    InvocationFuture<List<TeamMember>> removeManagers(String teamId, List<String> accounts);

    InvocationFuture<Team> searchTeam(String teamId);

    InvocationFuture<Team> applyJoinTeam(String teamId, String postscript);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    Team queryTeamBlock(String teamId);

    List<Team> queryTeamListBlock();
}
