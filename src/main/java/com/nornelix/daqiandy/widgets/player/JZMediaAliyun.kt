package com.nornelix.daqiandy.widgets.player

import cn.jzvd.Jzvd

/**
 * The short-video feed's media interface. The Aliyun player is not available, and the feed needs
 * nothing of it beyond JZMediaInterface, so it plays through ExoPlayer like JZMediaExo.
 */
class JZMediaAliyun(jzvd: Jzvd) : JZMediaExo(jzvd)
