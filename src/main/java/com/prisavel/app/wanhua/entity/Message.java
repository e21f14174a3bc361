package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.entity.converter.MessageReceiverTypeConverter;
import com.prisavel.app.wanhua.entity.converter.MessageSceneConverter;
import com.prisavel.app.wanhua.entity.converter.MessageStatusConverter;
import com.prisavel.app.wanhua.entity.converter.MessageTypeConverter;
import com.prisavel.app.wanhua.entity.enums.MessageReceiverType;
import com.prisavel.app.wanhua.entity.enums.MessageScene;
import com.prisavel.app.wanhua.entity.enums.MessageStatus;
import com.prisavel.app.wanhua.entity.enums.MessageType;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 消息；保存在本地数据库，userId 为所属用户，read 为空表示未读。
 */
@Entity
public class Message {

    @Id
    private Long id;

    private String userId;

    private String title;

    private String content;

    @Convert(converter = MessageTypeConverter.class, columnType = Integer.class)
    private MessageType type;

    @Convert(converter = MessageSceneConverter.class, columnType = Integer.class)
    private MessageScene scene;

    @Convert(converter = MessageReceiverTypeConverter.class, columnType = Integer.class)
    private MessageReceiverType receiverType;

    @Convert(converter = MessageStatusConverter.class, columnType = Integer.class)
    private MessageStatus status;

    private String businessId;

    private Date publishTime;

    private Boolean read;

    @Generated(hash = -1988529088)
    public Message(Long id, String userId, String title, String content, MessageType type, MessageScene scene, MessageReceiverType receiverType, MessageStatus status, String businessId, Date publishTime, Boolean read) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.type = type;
        this.scene = scene;
        this.receiverType = receiverType;
        this.status = status;
        this.businessId = businessId;
        this.publishTime = publishTime;
        this.read = read;
    }

    @Generated(hash = 239470209)
    public Message() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageType getType() {
        return this.type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public MessageScene getScene() {
        return this.scene;
    }

    public void setScene(MessageScene scene) {
        this.scene = scene;
    }

    public MessageReceiverType getReceiverType() {
        return this.receiverType;
    }

    public void setReceiverType(MessageReceiverType receiverType) {
        this.receiverType = receiverType;
    }

    public MessageStatus getStatus() {
        return this.status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public java.util.Date getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public Boolean getRead() {
        return this.read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

}
