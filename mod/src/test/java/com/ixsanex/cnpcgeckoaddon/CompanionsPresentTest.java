/*
 * Runs every CompanionsTest check with the three companion mods loaded.
 */
package com.ixsanex.cnpcgeckoaddon;

class CompanionsPresentTest extends CompanionsTest {
    CompanionsPresentTest() {
        super(true);
    }
}
