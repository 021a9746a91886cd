package com.norlavio.shared.objects;

/**
 * The player's leaderboard record; its Gson form is what the leaderboard server receives.
 */
public class Leaderboard {

	private String dev;
	private String androidId;
	private String nickname;
	private String workZone;
	private int score;
	private String home;
	private String workaddr;
	private String work;

	public Leaderboard(String dev, String androidId, String nickname, String workZone, int score) {
		this.dev = dev;
		this.androidId = androidId;
		this.nickname = nickname;
		this.workZone = workZone;
		this.score = score;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setWorkZone(String workZone) {
		this.workZone = workZone;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/** Home as "lat,lon". */
	public void setHome(String home) {
		this.home = home;
	}

	public void setWorkaddr(String workaddr) {
		this.workaddr = workaddr;
	}

	/** Work as "lat,lon". */
	public void setWork(String work) {
		this.work = work;
	}
}
