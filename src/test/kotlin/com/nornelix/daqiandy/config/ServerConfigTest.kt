package com.nornelix.daqiandy.config

import com.nornelix.base.BaseApplication
import com.nornelix.base.bean.ServerUrlBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ServerConfigTest {

    @Before
    fun setUp() {
        ServerConfig.saveCacheDomains(emptyList())
    }

    @After
    fun tearDown() {
        System.clearProperty("daqiandy.server")
    }

    @Test
    fun propertyDomainsAreTriedInTheirOrder() {
        System.setProperty("daqiandy.server", "http://127.0.0.1:8001/, https://127.0.0.1:8002")
        ServerConfig.initConfig(RuntimeEnvironment.getApplication())

        assertEquals(
            listOf("http://127.0.0.1:8001/", "https://127.0.0.1:8002/"),
            ServerConfig.getDomains().map { it.createApiUrl() }
        )
        assertEquals("127.0.0.1:8001", ServerConfig.getDomain().apiDomain)
    }

    @Test
    fun withoutPropertyTheSelectedDomainLeadsTheResourceList() {
        System.clearProperty("daqiandy.server")
        val selected = ServerUrlBean("127.0.0.1:9001", "127.0.0.1:9001", 100, "http", "127.0.0.1:9001", "PRO", 1)
        ServerConfig.saveSelectedDomain(selected)
        ServerConfig.initConfig(RuntimeEnvironment.getApplication())

        // The resource entry is host:port and gets the http scheme.
        assertEquals(
            listOf("http://127.0.0.1:9001/", "http://127.0.0.1:8080/"),
            ServerConfig.getDomains().map { it.createApiUrl() }
        )
        assertEquals(selected, ServerConfig.getDomain())
    }
}
