/*
 * Runs every CompanionsTest check with the companion mods not loaded.
 */
package com.ixsanex.cnpcgeckoaddon;

class CompanionsAbsentTest extends CompanionsTest {
    CompanionsAbsentTest() {
        super(false);
    }
}
