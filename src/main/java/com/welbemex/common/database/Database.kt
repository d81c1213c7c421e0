package com.welbemex.common.database

import com.welbemex.beacon.common.database.beacon.CampaignQueries

/** The campaign store's handle: the same thing as [CampaignQueries]. */
typealias Database = CampaignQueries
