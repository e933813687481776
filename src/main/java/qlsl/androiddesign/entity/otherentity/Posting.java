/*
 * Holds one forum post: ids, author, section codes and display names, counters, flags, detail
 * items and comments. Title and content are trimmed as they are set, while every other setter
 * stores its argument unchanged. The list getters hand back the stored list itself, so changes a
 * caller makes to it show up in this object.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子
 */
public class Posting implements Serializable{

	/**
	 * Fixed serialization id; a stream written under a different id fails to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6517543040279539141L;

	/**
	 * 帖子ID
	 */
	private Integer postingsid;
	/**
	 * 帖子标题
	 */
	private String postingsname;
    /**
     * 作者
     */
	private String username;
    /**
     * 头像
     */
	private String headphoto;
    /**
     * 内容
     */
	private String postingscontent;
    /**
     * 浏览量
     */
	private Integer views;
    /**
     * 时间
     */
	private String time;
	/**
	 * 一级板块
	 */
	private String firstsection;
	/**
	 * 二级板块
	 */
	private String secondsection;
	/**
	 * 父板块中文
	 **/
	private String cnfirstsection;
	/**
	 * 二级板块中文
	 */
	private String cnsecondsection;
    /**
     * 是否置顶
     */
	private Integer istop;
    /**
     *  是否精华
     */
	private Integer essence;
    /**
     * 回复次数
     */
	private Integer comment;

    /**
     * 用户ID
     */
    private Integer fuserid;
    /**
     * 内容列表
     */
    private ArrayList<FileType> postingsdetail;

    /**
     * 回复列表
     */
    private ArrayList<PostingComment> postingscomment;

	/**
	 * Leaves every field null, so counters such as views and flags such as istop read as null, not
	 * zero, until set.
	 */
	public Posting() {
		super();
	}

	public Integer getEssence() {
		return essence;
	}

	public void setEssence(Integer essence) {
		this.essence = essence;
	}

	public String getCnfirstsection() {
		return cnfirstsection;
	}

	public void setCnfirstsection(String cnfirstsection) {
		this.cnfirstsection = cnfirstsection;
	}

	public String getCnsecondsection() {
		return cnsecondsection;
	}

	public void setCnsecondsection(String cnsecondsection) {
		this.cnsecondsection = cnsecondsection;
	}

	public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public String getFirstsection() {
        return firstsection;
    }

    public void setFirstsection(String firstsection) {
        this.firstsection = firstsection;
    }

    public Integer getFuserid() {
        return fuserid;
    }

    public void setFuserid(Integer fuserid) {
        this.fuserid = fuserid;
    }

    /**
     * istop and essence are Integer, so callers testing them must handle null before unboxing.
     */
    public Integer getIstop() {
        return istop;
    }

    public void setIstop(Integer istop) {
        this.istop = istop;
    }

    public String getPostingscontent() {
        return postingscontent;
    }

    /**
     * Trims on the way in, so the stored content never has leading or trailing whitespace; passing
     * null throws NullPointerException from trim instead of storing null.
     */
    public void setPostingscontent(String postingscontent) {
        this.postingscontent = postingscontent.trim();
    }

    public Integer getPostingsid() {
        return postingsid;
    }

    public void setPostingsid(Integer postingsid) {
        this.postingsid = postingsid;
    }

    public String getPostingsname() {
        return postingsname;
    }

    /**
     * Same trimming rule as the content setter: the stored title is trimmed, and a null title
     * throws.
     */
    public void setPostingsname(String postingsname) {
        this.postingsname = postingsname.trim();
    }

    public String getSecondsection() {
        return secondsection;
    }

    public void setSecondsection(String secondsection) {
        this.secondsection = secondsection;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    /**
     * Returns the stored list, not a copy; both list fields stay null until their setters run.
     */
    public ArrayList<FileType> getPostingsdetail() {
        return postingsdetail;
    }

    public void setPostingsdetail(ArrayList<FileType> postingsdetail) {
        this.postingsdetail = postingsdetail;
    }

    public ArrayList<PostingComment> getPostingscomment() {
        return postingscomment;
    }

    public void setPostingscomment(ArrayList<PostingComment> postingscomment) {
        this.postingscomment = postingscomment;
    }
}
