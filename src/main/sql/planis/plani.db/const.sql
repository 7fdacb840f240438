-- Constellation names and IAU abbreviations at their label positions (J2000, raz/dez in radians), as in
-- seizu.db's table.
CREATE TABLE const (raz REAL, dez REAL, name TEXT, abbr TEXT);
INSERT INTO const VALUES (0.349066, 0.715585, 'Andromeda', 'And');
INSERT INTO const VALUES (6.195919, 0.366519, 'Pegasus', 'Peg');
INSERT INTO const VALUES (0.349066, 0.197804, 'Pisces', 'Psc');
INSERT INTO const VALUES (0.523599, -0.122173, 'Cetus', 'Cet');
INSERT INTO const VALUES (5.846853, -0.122173, 'Aquarius', 'Aqr');
INSERT INTO const VALUES (0.261799, 0.977384, 'Cassiopeia', 'Cas');
INSERT INTO const VALUES (0.061087, -0.523599, 'Sculptor', 'Scl');
INSERT INTO const VALUES (1.483530, 0.052360, 'Orion', 'Ori');
