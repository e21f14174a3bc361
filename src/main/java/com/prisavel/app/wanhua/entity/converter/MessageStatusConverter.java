/*
 * Lets greenDAO keep MessageStatus as an Integer column: writing stores getValue, and reading
 * matches the stored integer against every constant via EnumUtils.findEnumByValue.
 */
package com.prisavel.app.wanhua.entity.converter;

import com.prisavel.app.wanhua.entity.enums.MessageStatus;
import com.prisavel.app.wanhua.util.EnumUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MessageStatusConverter implements PropertyConverter<MessageStatus, Integer> {

    @Override
    public MessageStatus convertToEntityProperty(Integer databaseValue) {
        return EnumUtils.findEnumByValue(databaseValue, MessageStatus.values());
    }

    @Override
    public Integer convertToDatabaseValue(MessageStatus entityProperty) {
        // A null property would throw here, since getValue is called without a check.
        return entityProperty.getValue();
    }

}
