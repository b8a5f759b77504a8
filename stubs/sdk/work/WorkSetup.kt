// Stand-in for Google datatransport's WorkInitializer (a renamed copy, in no served library): what
// com.applovin.exoplayer2.a.m0_2 calls.
package work

class WorkSetup {
    val scheduler = Scheduler()

    class Scheduler {
        fun schedule() {
        }
    }
}
