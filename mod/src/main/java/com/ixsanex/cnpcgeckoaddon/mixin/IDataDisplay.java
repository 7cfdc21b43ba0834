package com.ixsanex.cnpcgeckoaddon.mixin;

import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;

/**
 * Mixed into CustomNPCs' DataDisplay; cast an NPC's display to this to reach its model data.
 */
public interface IDataDisplay {
    CustomModelData getCustomModelData();
}
