/*
 * Returns the message settings list after initialisation, each entry a nested MsgSettingVO with
 * ids, a message type, its name, an icon, a sound and an open status. MsgSettingVO bases identity
 * on id, wid and messageType only. Its equals and hashCode agree on those three fields, so two
 * entries that differ only in fields such as openStatus or sound count as the same setting in a
 * set or map. Both toString methods print every field for logging.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * 初始化成功后返回的数据
 */
public class MsgSettingsInitVo extends BaseVO {

    public static final long serialVersionUID = -591946256803828875L;
    /**
     * May be null; no copy is made, so the getter and setter pass the same list reference through.
     */
    public List<MsgSettingVO> settings;

    public List<MsgSettingVO> getSettings() {
        return settings;
    }

    public void setSettings(List<MsgSettingVO> settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, which calls MsgSettingVO.toString for each entry; a
        // null list prints as settings=null.
        return "MsgSettingsInitVo{" +
                "settings=" + settings +
                '}';
    }

    /**
     * 消息设置VO
     */
    public static class MsgSettingVO extends BaseVO {

        public static final long serialVersionUID = 774673395502245915L;
        public Long id;
        public Long wid;
        public Long pid;
        public Long storeId;
        public Long solutionId;
        /**
         * Together with id and wid, this forms the identity used by equals and hashCode.
         */
        public String messageType;//消息类型
        public String messageTypeName;//消息类型名字
        public String settingIcon;//消息设置icon
        public String sound;
        /**
         * Boxed, so it may be null as well as any status value the caller uses.
         */
        public Integer openStatus;//是否打开

        /**
         * Leaves every field null, so an instance is filled through the setters.
         */
        public MsgSettingVO() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Compares exact classes rather than using instanceof, so a subclass instance never
            // equals a MsgSettingVO.
            if (o == null || MsgSettingVO.class != o.getClass()) return false;
            MsgSettingVO that = (MsgSettingVO) o;
            // Each of these checks treats two nulls as equal. For example, id null on both and wid
            // 5 on both moves on to the messageType comparison.
            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            if (wid != null ? !wid.equals(that.wid) : that.wid != null) return false;
            return messageType != null ? messageType.equals(that.messageType) : that.messageType == null;
        }

        public Long getId() {
            return id;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getMessageTypeName() {
            return messageTypeName;
        }

        public Integer getOpenStatus() {
            return openStatus;
        }

        public Long getPid() {
            return pid;
        }

        public String getSettingIcon() {
            return settingIcon;
        }

        public Long getSolutionId() {
            return solutionId;
        }

        public String getSound() {
            return sound;
        }

        public Long getStoreId() {
            return storeId;
        }

        public Long getWid() {
            return wid;
        }

        @Override
        public int hashCode() {
            // Folds the same three fields as equals, multiplying by 31 and using 0 for null. For
            // example, all three null gives 0, and id 1 with the other two null gives 31*31*1 =
            // 961.
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (wid != null ? wid.hashCode() : 0);
            result = 31 * result + (messageType != null ? messageType.hashCode() : 0);
            return result;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setMessageTypeName(String messageTypeName) {
            this.messageTypeName = messageTypeName;
        }

        public void setOpenStatus(Integer openStatus) {
            this.openStatus = openStatus;
        }

        public void setPid(Long pid) {
            this.pid = pid;
        }

        public void setSettingIcon(String settingIcon) {
            this.settingIcon = settingIcon;
        }

        public void setSolutionId(Long solutionId) {
            this.solutionId = solutionId;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setStoreId(Long storeId) {
            this.storeId = storeId;
        }

        public void setWid(Long wid) {
            this.wid = wid;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null messageType prints as 'null'
            // while a null id prints as bare null.
            return "MsgSettingVO{" +
                    "id=" + id +
                    ", wid=" + wid +
                    ", pid=" + pid +
                    ", storeId=" + storeId +
                    ", solutionId=" + solutionId +
                    ", messageType='" + messageType + '\'' +
                    ", messageTypeName='" + messageTypeName + '\'' +
                    ", settingIcon='" + settingIcon + '\'' +
                    ", sound='" + sound + '\'' +
                    ", openStatus=" + openStatus +
                    '}';
        }
    }
}
