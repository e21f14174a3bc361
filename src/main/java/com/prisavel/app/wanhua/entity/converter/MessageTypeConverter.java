/*
 * Lets greenDAO keep MessageType as an Integer column, e.g. SYSTEM_MESSAGE is written as 7 and a
 * stored 7 is read back via EnumUtils.findEnumByValue.
 */
package com.prisavel.app.wanhua.entity.converter;

import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.util.EnumUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MessageTypeConverter implements PropertyConverter<MessageType, Integer> {

    @Override
    public MessageType convertToEntityProperty(Integer databaseValue) {
        return EnumUtils.findEnumByValue(databaseValue, MessageType.values());
    }

    @Override
    public Integer convertToDatabaseValue(MessageType entityProperty) {
        // A null property would throw here, since getValue is called without a check.
        return entityProperty.getValue();
    }

}
