/*
 * Lets greenDAO keep MessageScene as an Integer column, e.g. QUOTATION is written as 2 and a
 * stored 2 is read back through EnumUtils.findEnumByValue over all constants.
 */
package com.prisavel.app.wanhua.entity.converter;

import com.prisavel.app.wanhua.entity.enums.MessageScene;
import com.prisavel.app.wanhua.util.EnumUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MessageSceneConverter implements PropertyConverter<MessageScene, Integer> {

    @Override
    public MessageScene convertToEntityProperty(Integer databaseValue) {
        return EnumUtils.findEnumByValue(databaseValue, MessageScene.values());
    }

    @Override
    public Integer convertToDatabaseValue(MessageScene entityProperty) {
        // A null property would throw here, since getValue is called without a check.
        return entityProperty.getValue();
    }

}
