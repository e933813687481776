/*
 * Holds one home banner's fields as set from outside, and turns jump, jumptype and jumpcontent
 * into a single navigation code through jump(); the other fields are stored and returned
 * unchanged.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 首页Banner
 */
public class HomeBanner implements Serializable {


    private static final long serialVersionUID = -7928578320529617329L;

    private Integer jump;
    private String jumptype;
    private String jumpcontent;
    private String fuserid;
    private String id;
    private String indexs;
    private String url;

    public Integer getJump() {
        return jump;
    }

    public void setJump(Integer jump) {
        this.jump = jump;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getJumpcontent() {
        return jumpcontent;
    }

    public void setJumpcontent(String jumpcontent) {
        this.jumpcontent = jumpcontent;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndexs() {
        return indexs;
    }

    public void setIndexs(String indexs) {
        this.indexs = indexs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 跳转目标：0 挖币说明，1 油，2 外链，-1 不跳转
     */
    public int jump(){
        // jump must be set, since comparing the Integer with 1 unboxes it and null throws
        // NullPointerException; jumptype is read only when jump is 1, and jumpcontent only when
        // jumptype is also view.
        boolean jump = getJump() == 1;
        if(jump && getJumptype().equals("view")){
            // The 挖币说明 test runs first, so content containing both it and 油 yields 0; jump 1, type
            // view, content containing only 油 yields 1; view content matching neither falls
            // through to -1.
            if(getJumpcontent().contains("挖币说明")){
                return 0;
            }else if(getJumpcontent().contains("油")){
                return 1;
            }
        }else if(jump && getJumptype().equals("link")){
            return 2;
        }
        return -1;
    }
}
