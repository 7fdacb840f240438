-- Nearby stars from the RECONS list of the nearest stars: positions J2000 (raz/dez in radians),
-- constellation, spectral type, V magnitude and absolute magnitude (-999: none), parallax in
-- arcseconds as text (par; a companion's is given on its primary's row, so it is empty), distance in
-- light-years, proper motion in arcseconds per year and its position angle (ang, degrees; -999 on a
-- companion's row); teff (K), luminosity, mass and radius in solar units (0: not known) from
-- published studies. comp is the number of stars in the system; iscomp 1 marks a companion. A
-- designation that is a discovery reference ("et al.") is left out of the list.
CREATE TABLE recons (raz REAL, dez REAL, name TEXT, desig TEXT, comp TEXT, con TEXT, spk TEXT, teff REAL, lum REAL,
  mag REAL, magabs REAL, par TEXT, dist REAL, mass REAL, radius REAL, pm REAL, ang REAL, iscomp INTEGER, desc TEXT);
INSERT INTO recons VALUES (3.794851, -1.093964, 'Proxima Centauri', 'GJ 551', '3', 'Cen', 'M5.5V', 3042, 0.0017, 11.13, 15.56, '0.76877', 4.24, 0.12, 0.15, 3.853, 281.5, 0, 'The nearest star to the Sun, a flare star with a planet.');
INSERT INTO recons VALUES (3.838015, -1.061753, 'Alpha Centauri A', 'GJ 559 A', '3', 'Cen', 'G2V', 5790, 1.52, -0.01, 4.36, '0.74723', 4.36, 1.1, 1.22, 3.710, 277.5, 0, '');
INSERT INTO recons VALUES (3.837911, -1.061815, 'Alpha Centauri B', 'GJ 559 B', '3', 'Cen', 'K1V', 5260, 0.5, 1.33, 5.7, '', 4.36, 0.91, 0.86, 3.710, -999, 1, '');
INSERT INTO recons VALUES (4.702826, 0.081915, 'Barnard''s Star', 'GJ 699', '1', 'Oph', 'M4.0V', 3134, 0.0035, 9.51, 13.19, '0.54551', 5.98, 0.14, 0.2, 10.358, 355.6, 0, 'The star with the largest proper motion.');
INSERT INTO recons VALUES (2.335165, -0.126452, 'WISE 0855-0714', 'WISE J085510.83-071442.5', '1', 'Hya', 'Y4', 250, 0, -999, -999, '0.439', 7.43, 0.005, 0, 8.09, 274.8, 0, 'The coldest known brown dwarf.');
INSERT INTO recons VALUES (2.864434, 0.12243, 'Wolf 359', 'GJ 406', '1', 'Leo', 'M6.0V', 2800, 0.0011, 13.44, 16.55, '0.41910', 7.78, 0.11, 0.14, 4.696, 234.6, 0, '');
INSERT INTO recons VALUES (1.767795, -0.291751, 'Sirius A', 'GJ 244 A', '2', 'CMa', 'A1V', 9940, 25.4, -1.46, 1.44, '0.38002', 8.58, 2.06, 1.71, 1.339, 204.1, 0, '');
INSERT INTO recons VALUES (1.767795, -0.291751, 'Sirius B', 'GJ 244 B', '2', 'CMa', 'DA2', 25000, 0.056, 8.44, 11.34, '', 8.58, 1.02, 0.0084, 1.339, -999, 1, 'A white dwarf.');
INSERT INTO recons VALUES (0.929085, -0.165078, 'Epsilon Eridani', 'GJ 144', '1', 'Eri', 'K2V', 5084, 0.34, 3.73, 6.19, '0.30999', 10.52, 0.82, 0.74, 0.977, 271.1, 0, '');
INSERT INTO recons VALUES (0.454082, -0.278161, 'Tau Ceti', 'GJ 71', '1', 'Cet', 'G8.5V', 5344, 0.52, 3.49, 5.68, '0.27384', 11.91, 0.78, 0.79, 1.922, 296.4, 0, '');
INSERT INTO recons VALUES (0.754917, 0.294637, 'Teegarden''s Star', 'Teegarden et al. 2003', '1', 'Ari', 'M7.0V', 2904, 0.00073, 15.13, 17.21, '0.26106', 12.49, 0.089, 0.107, 5.105, 138.0, 0, '');
