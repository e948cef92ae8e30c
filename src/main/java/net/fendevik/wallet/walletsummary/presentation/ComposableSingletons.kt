package net.fendevik.wallet.walletsummary.presentation
